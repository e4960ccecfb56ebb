/*
 * Checks the play screen's rules with the frame thread stopped: each test starts a new game from
 * the menu, sets the play screen's fields to place obstacles, girls and counters, then paints
 * frames into the 176 by 208 offscreen image, each paint being one game step, and checks fields or
 * pixels. As the tests use actionTimer, 1 is a bin, 2 a dog, 4 a ducking enemy and 12 a vehicle; a
 * new obstacle starts at obstacleX 235.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

//The play screen's rules, played from the menu; frames come from the test alone
public class PlayScreenTest {

    static GameScreen screen;

    @BeforeClass
    public static void startGame() throws Exception {
        Emulator.start();
        //The MIDlet's frame thread stops: each frame is drawn by the test
        Emulator.game.running = false;
        // 300 ms covers the loop's 100 ms sleep, so it has seen the flag and ended before any test
        // draws a frame.
        Thread.sleep(300);
        screen = Emulator.screen;
    }

    @Before
    public void newGame() throws Exception {
        Emulator.newGame();
    }

    @Test
    public void keysOneTwoThreeJumpTheBackMiddleAndFrontGirl() {
        // A bin at the far right edge keeps the obstacle away from the girls while they jump.
        screen.actionTimer = 1;
        screen.obstacleX = 235;
        // 1 jumps lane 2, up lane 1 and 3 lane 0, each setting that lane's state to 1.
        screen.keyPressed(Canvas.KEY_NUM1);
        screen.keyPressed(-1);
        screen.keyPressed(Canvas.KEY_NUM3);
        assertEquals(1, screen.laneStates[2]);
        assertEquals(1, screen.laneStates[1]);
        assertEquals(1, screen.laneStates[0]);
        int[] top = {190, 190, 190};
        // Up to 60 frames until every lane is back at state 0, keeping each girl's highest point,
        // the smallest laneY.
        for (int f = 0; f < 60 && screen.laneStates[0] + screen.laneStates[1] + screen.laneStates[2] > 0; f++) {
            Emulator.frames(1);
            for (int i = 0; i < 3; i++) {
                top[i] = Math.min(top[i], screen.laneY[i]);
            }
        }
        // Each girl rises from 190 to 94, 96 pixels, and lands back at 190.
        for (int i = 0; i < 3; i++) {
            assertEquals(94, top[i]);
            assertEquals(0, screen.laneStates[i]);
            assertEquals(190, screen.laneY[i]);
        }
        screen.keyPressed(Canvas.KEY_NUM2);
        assertEquals(1, screen.laneStates[1]);
    }

    @Test
    public void binKnocksBackAGirlOnTheGroundWhoThenFlashes() {
        screen.actionTimer = 1;
        // A bin at x 72 reaches the front girl on the ground within two frames.
        screen.obstacleX = 72;
        Emulator.frames(2);
        assertEquals(9, screen.laneStates[0]);
        assertEquals(5, screen.damage);
        for (int f = 0; f < 40 && screen.laneStates[0] != 0; f++) {
            Emulator.frames(1);
        }
        assertEquals(0, screen.laneStates[0]);
        // The colour at (65, 170) is seen in exactly one of two frames, so the recovered girl is
        // drawn on alternate frames.
        int shown = 0;
        for (int f = 0; f < 2; f++) {
            Emulator.frames(1);
            if (Emulator.pixel(65, 170) == 0xE65AA0) {
                shown++;
            }
        }
        assertEquals(1, shown);
    }

    @Test
    public void stompScoresAndKnocksDownBinDogAndAfterThreeTheOthers() {
        //Bin: one stomp
        fallOnto(1, 0, 57, 164);
        assertEquals(3, screen.laneStates[0]);
        assertEquals(5 + 10, screen.points);
        assertEquals(1, screen.effectActive);
        Emulator.frames(3);
        assertEquals(4 * 4, screen.effectOffset);

        //Dog: one stomp
        screen.points = 0;
        // The girl falls from 169 onto the dog at x 58.
        fallOnto(2, 0, 58, 169);
        assertEquals(5 + 15, screen.points);

        //Ducking enemy: three stomps
        screen.points = 0;
        // The back girl, lane 2, lands on the ducking enemy at x 9; one stomp counts one hit.
        fallOnto(4, 2, 9, 129);
        assertEquals(1, screen.hitCount);
        // Holds the enemy at x 9 for up to 60 frames, until attackState leaves 0.
        for (int f = 0; f < 60 && screen.attackState == 0; f++) {
            screen.obstacleX = 9;
            Emulator.frames(1);
        }
        assertEquals(3, screen.hitCount);
        Emulator.frames(2);
        assertEquals(3 * 5 + 30, screen.points);
        assertEquals(1, screen.effectActive);
    }

    @Test
    public void vehicleComesOnlyWhenHurtAndHealsTheGirlWhoJumpsIntoIt() {
        screen.damage = 0;
        // With no damage the vehicle is not kept: after one frame actionTimer is no longer 12.
        screen.actionTimer = 12;
        Emulator.frames(1);
        assertNotEquals(12, screen.actionTimer);

        screen.damage = 20;
        screen.actionTimer = 12;
        Emulator.frames(1);
        assertTrue(screen.subState >= 1 && screen.subState <= 3);
        //Nobody catches it: it crosses and leaves, and the next obstacle is chosen
        screen.obstacleX = -50;
        for (int f = 0; f < 10 && screen.subState != 0; f++) {
            Emulator.frames(1);
        }
        assertEquals(0, screen.subState);
        // Once the vehicle has left, the next obstacle starts at 235 with a new actionTimer from 1
        // to 12.
        assertEquals(235, screen.obstacleX);
        assertEquals(20, screen.damage);
        assertTrue(screen.actionTimer >= 1 && screen.actionTimer <= 12);

        screen.actionTimer = 12;
        Emulator.frames(1);
        // 3 jumps the front girl while the vehicle is held at x 57; catching it takes damage from
        // 20 to 10.
        screen.keyPressed(Canvas.KEY_NUM3);
        for (int f = 0; f < 30 && screen.damage == 20; f++) {
            screen.obstacleX = 57;
            Emulator.frames(1);
        }
        assertEquals(10, screen.damage);
    }

    @Test
    public void tenthEnemyPassingShowsTheNextLevelNumber() {
        //Each digit image a colour of its own
        for (int d = 0; d < 10; d++) {
            // Solid images of distinct colours let one pixel show which digit is drawn.
            screen.digitImages[d] = Image.createImage(10, 14);
            Graphics dg = screen.digitImages[d].getGraphics();
            dg.setColor(digitColour(d));
            dg.fillRect(0, 0, 10, 14);
        }
        screen.timer = 0;
        // Round 122 with 8 passed: the ninth enemy leaves the round as it is, the tenth makes it
        // 123 in phase 0.
        screen.roundCounter = 122;
        screen.enemiesPassed = 8;
        passEnemy();
        assertEquals(122, screen.roundCounter);
        passEnemy();
        assertEquals(123, screen.roundCounter);
        assertEquals(0, screen.phase);
        if (screen.frame % 2 != 0) {
            Emulator.frames(1);
        }
        // The three digits of 123 are checked 22 pixels apart around x 88, half the 176-pixel
        // width.
        assertEquals(digitColour(1), Emulator.pixel(88 - 22, 57));
        assertEquals(digitColour(2), Emulator.pixel(88, 57));
        assertEquals(digitColour(3), Emulator.pixel(88 + 22, 57));
    }

    @Test
    public void everyFourthLevelIsABonusRoundOfCaughtVehiclesThenPlayGoesOn() {
        screen.timer = 0;
        // Round 3 with 9 passed: the tenth enemy ends it and phase 1 starts, as round 4 is a bonus
        // round.
        screen.roundCounter = 3;
        screen.enemiesPassed = 9;
        passEnemy();
        assertEquals(1, screen.phase);
        for (int f = 0; f < 40 && screen.phase == 1; f++) {
            Emulator.frames(1);
        }
        assertEquals(2, screen.phase);
        Emulator.frames(1);
        //A vehicle reaches the front girl at the top of her jump
        screen.bonusVehicleX[0] = 60;
        screen.bonusVehicleY[0] = 70;
        screen.laneStates[0] = 2;
        screen.laneY[0] = 99;
        // The girl in state 2 at y 99 meets the vehicle at (60, 70) and earns 10 bonus.
        Emulator.frames(1);
        assertEquals(10, screen.bonus);
        // Up to 200 frames for the bonus round to end; play goes on in phase 0 at round 4.
        for (int f = 0; f < 200 && screen.phase == 2; f++) {
            Emulator.frames(1);
        }
        assertEquals(0, screen.phase);
        assertEquals(4, screen.roundCounter);
    }

    @Test
    public void hashPausesTheGameAndRightSoftKeyResumesIt() throws Exception {
        // While paused, frames leave tick unchanged and the pixel at (2, 100) is white.
        screen.keyPressed(Canvas.KEY_POUND);
        Emulator.show(screen);
        int tick = screen.tick;
        Emulator.frames(3);
        assertEquals(tick, screen.tick);
        assertEquals(0xFFFFFF, Emulator.pixel(2, 100));
        //Star does not leave a paused game
        screen.keyPressed(Canvas.KEY_STAR);
        assertSame(screen, Emulator.game.display.getCurrent());
        screen.keyPressed(-7);
        Emulator.show(screen);
        Emulator.frames(1);
        assertTrue(screen.tick > tick);
    }

    @Test
    public void starAndLeftSoftKeyGoBackToTheMainMenu() throws Exception {
        // Each key is tried on a fresh game; screenState is set to 0 first so that reading 15
        // afterwards shows the key set it, and imagesLoaded false shows the menu's showNotify ran.
        int[] keys = {Canvas.KEY_STAR, -6};
        for (int i = 0; i < keys.length; i++) {
            Emulator.newGame();
            GhettoGirls_N60.screenState = 0;
            screen.keyPressed(keys[i]);
            Emulator.show(Emulator.menu);
            assertEquals(15, GhettoGirls_N60.screenState);
            assertSame(Emulator.menu, Emulator.game.display.getCurrent());
            assertFalse(screen.imagesLoaded);
        }
    }

    @Test
    public void emptyHealthEndsTheRoundWithTheFinalScoreAndNewGameStartsAfresh() throws Exception {
        // Points 30 and bonus 20 make a final score of 50; damage 45 leaves the round going, 50
        // ends it with state 17.
        screen.points = 30;
        screen.bonus = 20;
        screen.roundCounter = 7;
        screen.damage = 45;
        Emulator.frames(1);
        assertEquals(15, GhettoGirls_N60.screenState);
        screen.damage = 50;
        Emulator.frames(1);
        assertEquals(17, GhettoGirls_N60.screenState);
        assertEquals(50, screen.finalScore);
        Emulator.show(Emulator.menu);
        // Any key on the game-over screen, here 1, returns to the main menu, where fire starts a
        // game with damage, scores and phase cleared at round 1.
        Emulator.menu.keyPressed(Canvas.KEY_NUM1);
        assertEquals(15, GhettoGirls_N60.screenState);
        Emulator.menu.keyPressed(-5);
        Emulator.show(screen);
        assertEquals(0, screen.damage);
        assertEquals(0, screen.points + screen.bonus + screen.finalScore);
        assertEquals(1, screen.roundCounter);
        assertEquals(0, screen.phase);
    }

    @Test
    public void musicStartsWhenSoundIsOn() {
        Player music = Emulator.game.music;
        final List<String> calls = new ArrayList<String>();
        // A proxy that records each Player method called on it shows whether a frame calls start.
        Emulator.game.music = (Player) Proxy.newProxyInstance(Player.class.getClassLoader(), new Class[] {Player.class},
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        calls.add(method.getName());
                        return null;
                    }
                });
        Emulator.frames(1);
        assertTrue(calls.contains("start"));
        calls.clear();
        Emulator.game.soundMode = 1;
        Emulator.frames(1);
        assertFalse(calls.contains("start"));
        Emulator.game.soundMode = 0;
        Emulator.game.music = music;
    }

    @Test
    public void timePlayedCountsUpEveryTenFrames() {
        int time = Emulator.game.stats.timePlayed;
        Emulator.frames(20);
        assertEquals(time + 2, Emulator.game.stats.timePlayed);
    }

    private static int digitColour(int d) {
        // Red d * 25 with blue 0x80, so digit 3 gives 0x4B0080.
        return (d * 25) << 16 | 0x80;
    }

    //A dog crosses the screen and leaves it
    private static void passEnemy() {
        // x -60 puts the dog past the left edge, so one frame counts it as passed.
        screen.actionTimer = 2;
        screen.obstacleX = -60;
        Emulator.frames(1);
    }

    //Lets the bin roll off, sets the enemy in front of a falling girl and draws the frame she lands in
    private static void fallOnto(int enemy, int lane, int obstacleX, int laneY) {
        // The bin is first drawn off past the left edge, so the enemy set next is the obstacle on
        // screen.
        screen.actionTimer = 1;
        screen.obstacleX = -60;
        Emulator.frames(1);
        screen.actionTimer = enemy;
        screen.obstacleX = obstacleX;
        // State 2 with no vertical speed has the girl falling from laneY onto the enemy in the
        // next frame.
        screen.laneStates[lane] = 2;
        screen.laneY[lane] = laneY;
        screen.laneVelY[lane] = 0;
        Emulator.frames(1);
    }
}
