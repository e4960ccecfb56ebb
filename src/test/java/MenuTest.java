/*
 * Drives one session through the emulator: the menu at start, a new game, a pause and resume by
 * the phone, going back to the menu and exiting.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest {

    @Test
    public void menuStartsAGameThatRunsByItselfAndExitEndsTheMidlet() throws Exception {
        Emulator.start();
        GhettoGirls_N60 game = Emulator.game;
        assertEquals(15, GhettoGirls_N60.screenState);
        assertSame(game.menu, game.display.getCurrent());

        //Down then up (8, 2) and fire: New game
        Emulator.menu.keyPressed(Canvas.KEY_NUM8);
        Emulator.menu.keyPressed(Canvas.KEY_NUM2);
        Emulator.menu.keyPressed(-5);
        Emulator.show(game.gameScreen);
        assertTrue(game.gameScreen.imagesLoaded);
        int tick = game.gameScreen.tick;
        // At one step per 100 ms, 600 ms gives about six steps; asking for three leaves room for
        // thread scheduling.
        Thread.sleep(600);
        assertTrue("frames advance the game", game.gameScreen.tick >= tick + 3);

        //Paused and resumed by the phone, as the emulator does when its window is minimised and restored
        GameScreen screen = game.gameScreen;
        MIDletBridge.getMIDletAccess(game).pauseApp();
        // startApp returns early because display is already set, so the same play screen stays
        // current.
        MIDletBridge.getMIDletAccess(game).startApp();
        Emulator.show(screen);
        assertSame("the running game goes on", screen, game.gameScreen);
        assertSame(screen, game.display.getCurrent());

        //Back to the menu, down and 5: Exit
        game.gameScreen.keyPressed(Canvas.KEY_STAR);
        Emulator.show(game.menu);
        // -2 selects Exit and 5 chooses it; destroyApp clears running, so the frame thread ends.
        Emulator.menu.keyPressed(-2);
        Emulator.menu.keyPressed(Canvas.KEY_NUM5);
        assertFalse(game.running);
        assertNotSame(game, MIDletBridge.getCurrentMIDlet());
    }
}
