import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

//Runs the game in MicroEmulator with no display, in the test's own JVM, as the emulator starts it
final class Emulator {

    static GhettoGirls_N60 game;
    static MenuScreen menu;
    static GameScreen screen;
    static Image image;
    static Graphics g;

    static void start() throws InterruptedException {
        // The screen is 176x208. With the system class loader, the MIDlet's classes are the same
        // ones the test uses, so the cast below holds.
        Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "176", "208", "GhettoGirls_N60"});
        game = (GhettoGirls_N60) MIDletBridge.getCurrentMIDlet();
        menu = (MenuScreen) game.menu;
        screen = game.gameScreen;
        // This offscreen image is the same size as the screen. Frames drawn by the test go into it
        // so pixels can be read back.
        image = Image.createImage(176, 208);
        g = image.getGraphics();
        show(menu);
    }

    //Waits until the screen is shown and the emulator has served the paints and events before
    static void show(Displayable screen) throws InterruptedException {
        // Waits at most 250 x 20 ms, which is 5 s.
        for (int i = 0; i < 250 && game.display.getCurrent() != screen; i++) {
            Thread.sleep(20);
        }
        final Object served = new Object();
        synchronized (served) {
            game.display.callSerially(new Runnable() {
                public void run() {
                    synchronized (served) {
                        served.notify();
                    }
                }
            });
            // The lock is held until wait releases it, so the notify cannot be lost. The wait
            // gives up after 5 s.
            served.wait(5000);
        }
    }

    //New game from the main menu
    static void newGame() throws InterruptedException {
        GhettoGirls_N60.screenState = 15;
        menu.selected = 0;
        // -5 is the fire key.
        menu.keyPressed(-5);
        show(screen);
    }

    static void frames(int count) {
        for (int i = 0; i < count; i++) {
            screen.paint(g);
        }
    }

    static int pixel(int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // The alpha byte is dropped so that colours compare as 0xRRGGBB.
        return rgb[0] & 0xFFFFFF;
    }
}
