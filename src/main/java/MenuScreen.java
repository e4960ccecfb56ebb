/*
 * Draws the main menu and the game-over screen on one full-screen canvas, picked by the shared
 * screenState, and turns keys into a choice: New game resets the play screen and shows it, Exit
 * ends the MIDlet. Each time the menu is shown it has the play screen drop its images.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;

final class MenuScreen extends FullCanvas {

    //Global Variables
    GhettoGirls_N60 game;
    /**
     * 0 is New game, 1 is Exit; only up/2 and down/8 change it.
     */
    int selected;

    //Constructor
    public MenuScreen(GhettoGirls_N60 pointer) {
        game = pointer;
    }

    //Shown after play: the next game loads its images afresh
    public final void showNotify() {
        game.gameScreen.unloadImages();
    }

    //Paint() function
    public final void paint(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());
        switch (GhettoGirls_N60.screenState) {
            //Main menu
            case 15:
                TextRenderer.drawText(g, "GHETTO GIRLS", getWidth() / 2, 40, Graphics.TOP | Graphics.HCENTER);
                g.setColor(45, 75, 115);
                // The bar's top is 88 + selected * 20, so 88 or 108, two pixels above each item's
                // text at 90 or 110; it is drawn before the text, which drawText paints white over
                // it.
                g.fillRect(0, 88 + selected * 20, getWidth(), 16);
                TextRenderer.drawText(g, "New game", getWidth() / 2, 90, Graphics.TOP | Graphics.HCENTER);
                TextRenderer.drawText(g, "Exit", getWidth() / 2, 110, Graphics.TOP | Graphics.HCENTER);
                break;
            //Round over
            case 17:
                TextRenderer.drawText(g, "GAME OVER", getWidth() / 2, 60, Graphics.TOP | Graphics.HCENTER);
                TextRenderer.drawText(g, "score:" + game.gameScreen.finalScore, getWidth() / 2, 90,
                        Graphics.TOP | Graphics.HCENTER);
                break;
        }
    }

    //Key Pressed function
    public final void keyPressed(int keyCode) {
        switch (GhettoGirls_N60.screenState) {
            case 15:
                switch (keyCode) {
                    //Up or 2
                    case -1:
                    case KEY_NUM2:
                        selected = 0;
                        break;
                    //Down or 8
                    case -2:
                    case KEY_NUM8:
                        selected = 1;
                        break;
                    //Fire or 5: choose
                    case -5:
                    case KEY_NUM5:
                        if (selected == 0) {
                            game.gameScreen.reset();
                            game.display.setCurrent(game.gameScreen);
                        } else {
                            // notifyDestroyed does not call destroyApp, so it is called first to
                            // stop the frame loop and close the music.
                            game.destroyApp(true);
                            game.notifyDestroyed();
                        }
                        // Returns without a repaint, as the menu is no longer the screen in use.
                        return;
                }
                break;
            //Any key goes back to the main menu
            case 17:
                GhettoGirls_N60.screenState = 15;
                break;
        }
        repaint();
    }
}
