/*
 * Starts the game once: it builds the menu and play canvases, takes the screen size from the menu
 * canvas, loads looping MIDI music and starts a thread that steps the play screen every 100 ms
 * while it is current. screenState is static and is read and changed by the menu and the play
 * screen. destroyApp clears running, which ends that thread, and closes the music.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public final class GhettoGirls_N60 extends MIDlet implements Runnable {

    //Global Variables
    static int screenState;
    /**
     * width and height come from the menu canvas in startApp; with soundMode 1 a frame does not
     * start the music, as the tests show.
     */
    int width, height, soundMode;
    Display display;
    Displayable menu;
    GameScreen gameScreen;
    Player music;
    Stats stats = new Stats();
    boolean running;

    public final void startApp() {
        //Resumed after a pause: the running game, its music and its frame loop go on
        if (display != null) {
            return;
        }
        display = Display.getDisplay(this);
        menu = new MenuScreen(this);
        width = menu.getWidth();
        height = menu.getHeight();
        gameScreen = new GameScreen(this);
        try {
            music = Manager.createPlayer(getClass().getResourceAsStream("/music.mid"), "audio/midi");
            // A loop count of -1 repeats the tune without end; if loading fails, music stays null,
            // which destroyApp checks.
            music.setLoopCount(-1);
        } catch (Exception e) {
            System.out.println("Error in music loading" + e);
        }
        screenState = 15;
        display.setCurrent(menu);
        // running is set before the thread starts, or run would find it false and end at once.
        running = true;
        new Thread(this).start();
    }

    public final void pauseApp() {
    }

    public final void destroyApp(boolean unconditional) {
        running = false;
        if (music != null) {
            music.close();
        }
    }

    //Frame loop: one step of the play screen every 100 ms while it is shown
    public final void run() {
        while (running) {
            if (display.getCurrent() == gameScreen) {
                gameScreen.refresh();
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }
    }
}
