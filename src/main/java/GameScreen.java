/*
 * Runs a three-lane side-scrolling game on a FullCanvas, where each paint call advances the whole
 * game by one step and then draws it, so refresh or any other repaint drives the game. Three
 * characters run in fixed lanes and each jumps on its own key, while one obstacle, enemy or
 * healing vehicle at a time slides in from the right. A falling character whose feet meet an
 * enemy's top bounces and scores; one that walks into it is knocked back and takes damage.
 * resetPositions clears each encounter, reset clears a run, and endRound hands control to the menu
 * at full damage. Every tenth passed enemy brings a level banner, and every fourth level brings a
 * timed round of vehicles to catch.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Keeps all game state in fields rather than in separate objects. Arrays indexed 0 to 2 hold the
 * three lanes, a single obstacleX with its attack counters holds the one encounter on screen, and
 * phase counters hold the level and bonus flow. keyPressed writes only laneStates and paused, and
 * every other change happens inside paint. The usual order is construction, reset before a run,
 * then showNotify loading images on first display.
 */
final class GameScreen extends FullCanvas {

    //Global Variables
    GhettoGirls_N60 game;
    /**
     * roundCounter counts the level banners shown and chooses the digits drawn under the level
     * title; it is a byte. state selects the screen mode in paint and keyPressed. Only value 0 has
     * code here, so any other value makes paint draw nothing but the black clear and makes the
     * jump keys do nothing.
     */
    byte roundCounter, state;

    //Random Number Generator
    Random random = new Random();
    /**
     * Single images for the backdrop, the bin, the banners, the sparks, the enemy pieces and the
     * projectiles, all assigned by loadImages. The ducking and shooting enemy is drawn from
     * separate head, body and legs images. This lets a stomp lower the body and head by dropOffset
     * while the legs stay where they are.
     */
    Image buildingBackground, carLeft, carRight, bin, levelTitle, bonusImage, sparkA, sparkB, sparkC, sparkD,
            enemyIdle1, enemyIdle2, enemyBody, enemyHeadA, enemyHeadB, enemyLegs,
            enemyDuckA, enemyDuckB, enemy2Body1, enemy2Body2, enemy2HeadA, enemy2HeadB, enemy2Legs, ball, bullet, fire;

    //Players
    Image[] playerSprites, friendSprites,
            sisterSprites, buildingImages, smokeImages;
    /**
     * Each character array holds ten frames: 0 to 8 form the running cycle stepped by animFrame,
     * and 9 is the pose drawn whenever a lane is rising, falling, bouncing or knocked back.
     * vehicleImages is shared by the healing vehicle and the bonus round. countdownImages holds
     * the three images drawn above idle lanes, and digitImages is indexed by digit value for the
     * level number.
     */
    Image[] vehicleImages, countdownImages,
            digitImages;
    /**
     * Per-lane arrays, indexed by lane 0 to 2. laneStates holds each lane's state: 0 on the
     * ground, 1 rising, 2 falling, 3 bouncing off a stomp, 9 knocked back, 10 returning. laneX and
     * laneY are the bottom-centre point the character is drawn at, so laneY is the feet line.
     * laneOffset is how far a knocked-back lane is pushed left. laneVelY is extra lift drawn above
     * laneY during a bounce, and laneHit limits scoring to once per bounce. buildingX places nine
     * buildings along a 1308-pixel strip.
     */
    int[] laneStates = {0, 0, 0}, laneX = {65, 40, 15}, initialLaneX = {65, 40, 15}, laneOffset = {0, 0, 0}, laneY = {190, 190, 190},
            initialLaneY = {190, 190, 190}, buildingX = {0, 131, 241, 413, 588, 743, 859, 1025, 1151}, laneVelY = {0, 0, 0},
            laneHit = {0, 0, 0};
    /**
     * Shared encounter and run counters. obstacleX is the left edge of the current obstacle and
     * restarts at 235. dropOffset is how far a stomped enemy has sunk. attackState runs 0 while
     * the obstacle is active, 1 during its smoke, and 2 once it is gone, while attackSub steps the
     * two smoke frames. hitCount counts scoring stomps on the current obstacle. damage runs from 0
     * to 50 and ends the run at 50. subPhase, phaseTimer and ballOffset time the throws and shots,
     * and enemiesPassed brings the level banner when it reaches 10.
     */
    int screenWidth, screenHeight, obstacleX = 235, dropOffset, subPhase, ballOffset, phaseTimer, frame, animFrame, points,
            bgScroll, actionTimer, subState, bgOffset, bgDir, hitCount, attackState, attackSub, ballHit, finalScore,
            tick, damage, passingCarX, passingCarState, baseY = 165, bonus, bonusTimer, timer, enemiesPassed = 10, phase, endState,
            effectActive, effectOffset;
    /**
     * enemyY holds each enemy kind's top edge before sinking: entry 0 for the walking enemy, entry
     * 1 for the body of the ducking and shooting enemy, and entry 2 for the basketball enemy's
     * body. laneDone and laneAnim drive the spark that rises above a lane after it scores.
     * laneFrame counts the flashing that follows a lane's return from a knockback, and laneFlag
     * makes each knockback add damage only once.
     */
    int[] enemyY = {170, 131, 131},
            initialEnemyY = {170, 131, 131}, laneDone = {0, 0, 0},
            laneAnim = {0, 0, 0},
            laneFrame = {0, 0, 0},
            laneFlag = {0, 0, 0};
    //Bonus round vehicles
    int[] bonusVehicleX = {500, 500, 500, 500, 500, 500}, bonusVehicleY = {0, 0, 0, 0, 0, 0}, bonusVehicleType = {0, 0, 0, 0, 0, 0}, bonusVehicleCaught = {0, 0, 0, 0, 0, 0};
    //Boolean
    boolean imagesLoaded, paused;
    /**
     * Last side-contact result per lane, from walking or jumping into an obstacle, head, ball,
     * bullet or vehicle. In the ducking and basketball encounters a landing is ignored while that
     * lane's flag is set. Knockback state 9 and resetPositions are the only places that clear it.
     */
    boolean hitLane0, hitLane1, hitLane2;
    /**
     * Last feet-on-top result per lane. States 1 and 3 clear these flags on every frame they run.
     */
    boolean hitCheck0, hitCheck1, hitCheck2;
    /**
     * Written only by the shooting enemy's body test, which uses overlapsBody. They are kept apart
     * from the hitLane flags, so that encounter's knockbacks never block a landing elsewhere.
     */
    boolean hitBody0, hitBody1, hitBody2;

    //Loading Images
    public final void loadImages() {
        // Loads only when the flag is clear, so showNotify can call this on every display without
        // reloading. Files are read one by one in a fixed order. Each array is created before its
        // entries are filled, so every index the paint code uses exists once this part has run.
        if (!imagesLoaded) {
            MemoryUtil.freeMemory();
            try {
                buildingBackground = Image.createImage("/bgbuilding.png");
                // Array sizes follow the indices used elsewhere: ten frames per character for
                // animFrame 0 to 8 plus pose 9, nine buildings for the nine buildingX entries, ten
                // digits for the level number, two smoke frames, and three vehicles for the
                // subState range 1 to 3.
                playerSprites = new Image[10];
                sisterSprites = new Image[10];
                friendSprites = new Image[10];
                smokeImages = new Image[2];
                vehicleImages = new Image[3];
                countdownImages = new Image[3];
                digitImages = new Image[10];
                buildingImages = new Image[9];
                //Countdown
                countdownImages[0] = Image.createImage("/3.png");
                countdownImages[1] = Image.createImage("/2.png");
                countdownImages[2] = Image.createImage("/1.png");
                //Player
                playerSprites[0] = Image.createImage("/pm0.png");
                playerSprites[1] = Image.createImage("/pm1.png");
                playerSprites[2] = Image.createImage("/pm2.png");
                playerSprites[3] = Image.createImage("/pm3.png");
                playerSprites[4] = Image.createImage("/pm4.png");
                playerSprites[5] = Image.createImage("/pm5.png");
                playerSprites[6] = Image.createImage("/pm6.png");
                playerSprites[7] = Image.createImage("/pm7.png");
                playerSprites[8] = Image.createImage("/pm8.png");
                playerSprites[9] = Image.createImage("/pm9.png");
                //Sister
                sisterSprites[0] = Image.createImage("/sm0.png");
                sisterSprites[1] = Image.createImage("/sm1.png");
                sisterSprites[2] = Image.createImage("/sm2.png");
                sisterSprites[3] = Image.createImage("/sm3.png");
                sisterSprites[4] = Image.createImage("/sm4.png");
                sisterSprites[5] = Image.createImage("/sm5.png");
                sisterSprites[6] = Image.createImage("/sm6.png");
                sisterSprites[7] = Image.createImage("/sm7.png");
                sisterSprites[8] = Image.createImage("/sm8.png");
                sisterSprites[9] = Image.createImage("/sm9.png");
                //Friend
                friendSprites[0] = Image.createImage("/gm0.png");
                friendSprites[1] = Image.createImage("/gm1.png");
                friendSprites[2] = Image.createImage("/gm2.png");
                friendSprites[3] = Image.createImage("/gm3.png");
                friendSprites[4] = Image.createImage("/gm4.png");
                friendSprites[5] = Image.createImage("/gm5.png");
                friendSprites[6] = Image.createImage("/gm6.png");
                friendSprites[7] = Image.createImage("/gm7.png");
                friendSprites[8] = Image.createImage("/gm8.png");
                friendSprites[9] = Image.createImage("/gm9.png");
                //Digits
                digitImages[0] = Image.createImage("/l0.png");
                digitImages[1] = Image.createImage("/l1.png");
                digitImages[2] = Image.createImage("/l2.png");
                digitImages[3] = Image.createImage("/l3.png");
                digitImages[4] = Image.createImage("/l4.png");
                digitImages[5] = Image.createImage("/l5.png");
                digitImages[6] = Image.createImage("/l6.png");
                digitImages[7] = Image.createImage("/l7.png");
                digitImages[8] = Image.createImage("/l8.png");
                digitImages[9] = Image.createImage("/l9.png");
                //Sparks
                sparkA = Image.createImage("/s0.png");
                sparkB = Image.createImage("/s1.png");
                sparkC = Image.createImage("/s3.png");
                sparkD = Image.createImage("/s5.png");
                //Buildings
                buildingImages[0] = Image.createImage("/building1.png");
                buildingImages[1] = Image.createImage("/building2.png");
                buildingImages[2] = Image.createImage("/building3.png");
                buildingImages[3] = Image.createImage("/building4.png");
                buildingImages[4] = Image.createImage("/building5.png");
                buildingImages[5] = Image.createImage("/building6.png");
                buildingImages[6] = Image.createImage("/building7.png");
                buildingImages[7] = Image.createImage("/building8.png");
                buildingImages[8] = Image.createImage("/building9.png");
                //Effects
                smokeImages[0] = Image.createImage("/smoke0.png");
                smokeImages[1] = Image.createImage("/smoke1.png");
                //Vehicles
                vehicleImages[0] = Image.createImage("/vcola.png");
                vehicleImages[1] = Image.createImage("/vhmb.png");
                vehicleImages[2] = Image.createImage("/vptt.png");
                //Enemy1
                enemyIdle1 = Image.createImage("/endog1.png");
                enemyIdle2 = Image.createImage("/endog2.png");
                enemyBody = Image.createImage("/en1b.png");
                enemyHeadA = Image.createImage("/en1h1.png");
                enemyHeadB = Image.createImage("/en1h2.png");
                enemyLegs = Image.createImage("/en1l.png");
                enemyDuckA = Image.createImage("/en1h3.png");
                enemyDuckB = Image.createImage("/en1h4.png");
                //Enemy2
                enemy2Body1 = Image.createImage("/en2b1.png");
                enemy2Body2 = Image.createImage("/en2b2.png");
                enemy2HeadA = Image.createImage("/en2h1.png");
                enemy2HeadB = Image.createImage("/en2h2.png");
                enemy2Legs = Image.createImage("/en2l.png");
                ball = Image.createImage("/basketball.png");
                bullet = Image.createImage("/bullet.png");
                fire = Image.createImage("/fire.png");
                //Extras
                carLeft = Image.createImage("/car2l.png");
                carRight = Image.createImage("/car2r.png");
                bin = Image.createImage("/bin.png");
                levelTitle = Image.createImage("/level.png");
                bonusImage = Image.createImage("/bonus.png");
            } catch (Exception e) {
                System.out.println("Error in image loading" + e);
            }
            // The flag is set even after a failure, so a later showNotify does not retry unless
            // unloadImages has cleared it first.
            imagesLoaded = true;
        }
    }

    //Unloading Images
    public final void unloadImages() {
        // Only clears the flag and asks the VM for a collection. The image fields keep their
        // references, and the next loadImages call creates new arrays and images in their place.
        if (imagesLoaded) {
            try {
                System.gc();
                imagesLoaded = false;
            } catch (Exception e) {
                System.out.println("Error in image loading" + e);
            }
        }
    }

    /**
     * MIDP calls showNotify whenever the canvas becomes visible. Images are therefore loaded on
     * first display and again after an unloadImages call.
     */
    public final void showNotify() {
        loadImages();
    }

    //Constructor
    public GameScreen(GhettoGirls_N60 pointer) {
        // Keeps the game object for music, statistics, display switching and the menu, and copies
        // its width and height once. screenWidth and screenHeight are not written anywhere else in
        // this class.
        game = pointer;
        screenWidth = pointer.width;
        screenHeight = pointer.height;
    }

    /**
     * Contact test between sprite 1, whose top-left corner is (sp1x, sp1y), and sprite 2, whose
     * top-left is (sp2x, sp2y). Sprite 1 counts as 5 pixels narrower on its right side. The result
     * is true when one of fourteen listed cases holds. Each case pairs a horizontal relation
     * (crossing sprite 2's left edge, lying within its width, crossing its right edge, or spanning
     * it) with the same kind of relation on the top and bottom edges. Callers convert a lane's
     * bottom-centre point with laneX - width / 2 and laneY - height.
     */
    private static boolean overlapsSprite(Image sp1, Image sp2,
                                          int sp1x, int sp1y, int sp2x, int sp2y) {
        //Trim 5 pixels off the first sprite's width
        int sprite1Width = sp1.getWidth();
        int sprite1Height = sp1.getHeight();
        int sprite2Width = sp2.getWidth();
        int sprite2Height = sp2.getHeight();
        // Example: a 30 by 40 lane sprite at (10, 100) is tested as 25 wide, so its right edge is
        // 35. Against a 20 by 20 obstacle at (20, 130), the first branch holds because 10 <= 20,
        // 20 <= 35 <= 40, 100 <= 130 and 130 <= 140 <= 150.
        int sprite1CorrectWidth = sprite1Width - 5;
        // Stays false unless a branch matches. Every branch needs the rectangles to meet on both
        // axes, so rectangles that are apart on either axis always give false.
        boolean isOverlapping = false;
        //Overlapping conditions
        if (sp1x <= sp2x && sp1x + sprite1CorrectWidth >= sp2x && sp1x + sprite1CorrectWidth <= sp2x + sprite2Width
                && sp1y <= sp2y && sp1y + sprite1Height >= sp2y && sp1y + sprite1Height <= sp2y + sprite2Height) {

            // Reached when sprite 1 comes over sprite 2's upper-left corner: its left edge is at
            // or left of sprite 2's, its top is at or above sprite 2's, and both its trimmed right
            // edge and its bottom land inside sprite 2.
            isOverlapping = true;
        } else if (sp1x >= sp2x && sp1x <= sp2x + sprite2Width && sp1x + sprite1CorrectWidth <= sp2x + sprite2Width
                && sp1y <= sp2y && sp1y + sprite1Height >= sp2y && sp1y + sprite1Height <= sp2y + sprite2Height) {

            // Reached when sprite 1 lies within sprite 2's width and comes down over its top edge,
            // with its bottom inside sprite 2.
            isOverlapping = true;
        } else if (sp1x >= sp2x && sp1x <= sp2x + sprite2Width && sp1x + sprite1CorrectWidth >= sp2x + sprite2Width
                && sp1y <= sp2y && sp1y + sprite1Height >= sp2y && sp1y + sprite1Height <= sp2y + sprite2Height) {

            // Reached at the upper-right corner: sprite 1 starts inside sprite 2's width and its
            // trimmed right edge reaches or passes sprite 2's right edge.
            isOverlapping = true;
        } else if (sp1x <= sp2x && sp1x + sprite1CorrectWidth >= sp2x && sp1x + sprite1CorrectWidth <= sp2x + sprite2Width
                && sp1y >= sp2y && sp1y <= sp2y + sprite2Height && sp1y + sprite1Height >= sp2y + sprite2Height) {

            // Reached at the lower-left corner: the same left-edge crossing as the first branch,
            // with sprite 1's top inside sprite 2 and its bottom at or below sprite 2's bottom.
            isOverlapping = true;
        } else if (sp1x >= sp2x && sp1x <= sp2x + sprite2Width && sp1x + sprite1CorrectWidth <= sp2x + sprite2Width
                && sp1y >= sp2y && sp1y <= sp2y + sprite2Height && sp1y + sprite1Height >= sp2y + sprite2Height) {

            // Reached when sprite 1 is within sprite 2's width and sticks out below sprite 2's
            // bottom edge.
            isOverlapping = true;
        } else if (sp1x >= sp2x && sp1x <= sp2x + sprite2Width && sp1x + sprite1CorrectWidth >= sp2x + sprite2Width
                && sp1y >= sp2y && sp1y <= sp2y + sprite2Height && sp1y + sprite1Height >= sp2y + sprite2Height) {

            // Reached at the lower-right corner, where sprite 1's left edge and top are inside
            // sprite 2 and its right and bottom edges reach or pass sprite 2's.
            isOverlapping = true;
        } else if (sp1x >= sp2x && sp1x <= sp2x + sprite2Width && sp1x + sprite1CorrectWidth >= sp2x + sprite2Width
                && sp1y >= sp2y && sp1y <= sp2y + sprite2Height && sp1y + sprite1Height <= sp2y + sprite2Height) {

            // Reached when sprite 1 is vertically inside sprite 2 and crosses sprite 2's right
            // edge.
            isOverlapping = true;
        } else if (sp1x <= sp2x && sp1x + sprite1CorrectWidth >= sp2x && sp1x + sprite1CorrectWidth <= sp2x + sprite2Width
                && sp1y >= sp2y && sp1y <= sp2y + sprite2Height && sp1y + sprite1Height <= sp2y + sprite2Height) {

            // Reached when sprite 1 is vertically inside sprite 2 and crosses sprite 2's left
            // edge.
            isOverlapping = true;
        } else if (sp1x > sp2x && sp1x < sp2x + sprite2Width && sp1x + sprite1CorrectWidth < sp2x + sprite2Width
                && sp1y >= sp2y && sp1y <= sp2y + sprite2Height && sp1y + sprite1Height <= sp2y + sprite2Height) {

            // Reached when sprite 1 is wholly inside sprite 2. The x comparisons here are strict.
            // A left edge lying exactly on sprite 2's left side, or a trimmed right edge exactly
            // on its right side, is already matched by one of the two branches before.
            isOverlapping = true;
        } else if (sp1x <= sp2x && sp1x + sprite1CorrectWidth >= sp2x && sp1x + sprite1CorrectWidth >= sp2x + sprite2Width
                && sp1y <= sp2y && sp1y + sprite1Height >= sp2y && sp1y + sprite1Height >= sp2y + sprite2Height) {

            // Reached when sprite 1 covers sprite 2 on both axes, as when a tall character
            // overlaps a small ball completely.
            isOverlapping = true;
        } else if (sp1x <= sp2x && sp1x + sprite1CorrectWidth >= sp2x && sp1x + sprite1CorrectWidth <= sp2x + sprite2Width
                && sp1y <= sp2y && sp1y + sprite1Height >= sp2y && sp1y + sprite1Height >= sp2y + sprite2Height) {

            // Reached when sprite 1 crosses sprite 2's left edge and spans sprite 2's full height.
            isOverlapping = true;
        } else if (sp1x <= sp2x && sp1x + sprite1CorrectWidth >= sp2x && sp1x + sprite1CorrectWidth >= sp2x + sprite2Width
                && sp1y <= sp2y && sp1y + sprite1Height >= sp2y && sp1y + sprite1Height <= sp2y + sprite2Height) {

            // Reached when sprite 1 spans sprite 2's full width and comes down over its top edge.
            isOverlapping = true;
        } else if (sp1x <= sp2x && sp1x + sprite1CorrectWidth >= sp2x && sp1x + sprite1CorrectWidth <= sp2x + sprite2Width
                && sp1y <= sp2y && sp1y + sprite1Height >= sp2y && sp1y + sprite1Height >= sp2y + sprite2Height) {

            isOverlapping = true;
        } else if (sp1x >= sp2x && sp1x <= sp2x + sprite2Width && sp1x + sprite1CorrectWidth >= sp2x + sprite2Width
                && sp1y <= sp2y && sp1y + sprite1Height >= sp2y && sp1y + sprite1Height >= sp2y + sprite2Height) {

            // Reached when sprite 1 crosses sprite 2's right edge and spans sprite 2's full
            // height.
            isOverlapping = true;

        }
        // Nothing is stored between calls. The result depends only on the two images' sizes and
        // the four coordinates passed in, so the same call repeated in one frame gives the same
        // answer.
        return isOverlapping;
    }

    /**
     * Uses the same horizontal relations and 5-pixel trim as overlapsSprite. Vertically it
     * compares only the bottom 8 pixels of sprite 1, which are the feet because callers pass laneY
     * - height as sp1y, against the top 5 pixels of sprite 2. It therefore detects landing on top
     * of an enemy rather than any contact, and the paint code uses it only for lanes in the
     * falling state.
     */
    private static boolean overlapsFeet(Image sp1, Image sp2,
                                        int sp1x, int sp1y, int sp2x, int sp2y) {
        //Trim 5 pixels off the first sprite's width
        int sprite1Width = sp1.getWidth();
        int sprite1Height = sp1.getHeight();
        int sprite2Width = sp2.getWidth();
        int sprite2Height = sp2.getHeight();
        // Only sprite 1 is narrowed. Sprite 2's full width counts, so feet that reach the enemy's
        // outermost columns still land.
        int sprite1CorrectWidth = sprite1Width - 5;
        //Bottom 8 pixels of the first sprite against the top 5 pixels of the second
        int sprite1CorrectHeight = (sp1y + sprite1Height) - 8;
        // sprite1CorrectHeight is the top of the feet band, and adding 8 gives back the feet line.
        // Example: a lane with laneY 170 has a band from 162 to 170. An enemy whose top is 165 has
        // a strip from 165 to 170, and the first branch holds because 162 <= 165 and 165 <= 170 <=
        // 170.
        boolean isOverlapping = false;
        //Overlapping conditions
        if (sp1x <= sp2x && sp1x + sprite1CorrectWidth >= sp2x && sp1x + sprite1CorrectWidth <= sp2x + sprite2Width
                && sprite1CorrectHeight <= sp2y && sprite1CorrectHeight + 8 >= sp2y && sprite1CorrectHeight + 8 <= sp2y + 5) {

            // Reached when the feet cross the target's left edge and the band, starting above the
            // strip, ends inside it. This is the usual first contact when dropping onto an enemy.
            isOverlapping = true;
        } else if (sp1x >= sp2x && sp1x <= sp2x + sprite2Width && sp1x + sprite1CorrectWidth <= sp2x + sprite2Width
                && sprite1CorrectHeight <= sp2y && sprite1CorrectHeight + 8 >= sp2y && sprite1CorrectHeight + 8 <= sp2y + 5) {

            // Reached when the feet lie within the target's width and the band ends inside the top
            // strip.
            isOverlapping = true;
        } else if (sp1x >= sp2x && sp1x <= sp2x + sprite2Width && sp1x + sprite1CorrectWidth >= sp2x + sprite2Width
                && sprite1CorrectHeight <= sp2y && sprite1CorrectHeight + 8 >= sp2y && sprite1CorrectHeight + 8 <= sp2y + 5) {

            // Reached when the feet cross the target's right edge and the band ends inside the top
            // strip.
            isOverlapping = true;
        } else if (sp1x <= sp2x && sp1x + sprite1CorrectWidth >= sp2x && sp1x + sprite1CorrectWidth <= sp2x + sprite2Width
                && sprite1CorrectHeight >= sp2y && sprite1CorrectHeight <= sp2y + 5 && sprite1CorrectHeight + 8 >= sp2y + 5) {

            // Reached when the band starts inside the 5-pixel strip and runs below it, meaning the
            // feet line is already 8 to 13 pixels below the target's top.
            isOverlapping = true;

        } else if (sp1x >= sp2x && sp1x <= sp2x + sprite2Width && sp1x + sprite1CorrectWidth <= sp2x + sprite2Width
                && sprite1CorrectHeight >= sp2y && sprite1CorrectHeight <= sp2y + 5 && sprite1CorrectHeight + 8 >= sp2y + 5) {

            // Same vertical case as the branch above, with the feet inside the target's width.
            isOverlapping = true;
        } else if (sp1x >= sp2x && sp1x <= sp2x + sprite2Width && sp1x + sprite1CorrectWidth >= sp2x + sprite2Width
                && sprite1CorrectHeight >= sp2y && sprite1CorrectHeight <= sp2y + 5 && sprite1CorrectHeight + 8 >= sp2y + 5) {

            // Same vertical case, with the feet crossing the target's right edge.
            isOverlapping = true;
        } else if (sp1x >= sp2x && sp1x <= sp2x + sprite2Width && sp1x + sprite1CorrectWidth >= sp2x + sprite2Width
                && sprite1CorrectHeight >= sp2y && sprite1CorrectHeight <= sp2y + 5 && sprite1CorrectHeight + 8 <= sp2y + 5) {

            isOverlapping = true;
        } else if (sp1x <= sp2x && sp1x + sprite1CorrectWidth >= sp2x && sp1x + sprite1CorrectWidth <= sp2x + sprite2Width
                && sprite1CorrectHeight >= sp2y && sprite1CorrectHeight <= sp2y + 5 && sprite1CorrectHeight + 8 <= sp2y + 5) {

            isOverlapping = true;
        } else if (sp1x > sp2x && sp1x < sp2x + sprite2Width && sp1x + sprite1CorrectWidth < sp2x + sprite2Width
                && sprite1CorrectHeight >= sp2y && sprite1CorrectHeight <= sp2y + 5 && sprite1CorrectHeight + 8 <= sp2y + 5) {

            isOverlapping = true;
        } else if (sp1x <= sp2x && sp1x + sprite1CorrectWidth >= sp2x && sp1x + sprite1CorrectWidth >= sp2x + sprite2Width
                && sprite1CorrectHeight <= sp2y && sprite1CorrectHeight + 8 >= sp2y && sprite1CorrectHeight + 8 >= sp2y + 5) {

            // Reached when the feet span the target's width and the 8-pixel band spans the whole
            // 5-pixel strip, which happens when the feet line is 5 to 8 pixels below the target's
            // top.
            isOverlapping = true;
        } else if (sp1x <= sp2x && sp1x + sprite1CorrectWidth >= sp2x && sp1x + sprite1CorrectWidth <= sp2x + sprite2Width
                && sprite1CorrectHeight <= sp2y && sprite1CorrectHeight + 8 >= sp2y && sprite1CorrectHeight + 8 >= sp2y + 5) {

            // Reached when the band spans the strip and the feet cross the target's left edge.
            isOverlapping = true;
        } else if (sp1x <= sp2x && sp1x + sprite1CorrectWidth >= sp2x && sp1x + sprite1CorrectWidth >= sp2x + sprite2Width
                && sprite1CorrectHeight <= sp2y && sprite1CorrectHeight + 8 >= sp2y && sprite1CorrectHeight + 8 <= sp2y + 5) {

            // Reached when the feet span the target's width and the band ends inside the strip.
            isOverlapping = true;
        } else if (sp1x <= sp2x && sp1x + sprite1CorrectWidth >= sp2x && sp1x + sprite1CorrectWidth <= sp2x + sprite2Width
                && sprite1CorrectHeight <= sp2y && sprite1CorrectHeight + 8 >= sp2y && sprite1CorrectHeight + 8 >= sp2y + 5) {

            isOverlapping = true;
        } else if (sp1x >= sp2x && sp1x <= sp2x + sprite2Width && sp1x + sprite1CorrectWidth >= sp2x + sprite2Width
                && sprite1CorrectHeight <= sp2y && sprite1CorrectHeight + 8 >= sp2y && sprite1CorrectHeight + 8 >= sp2y + 5) {

            // Reached when the band spans the strip and the feet cross the target's right edge.
            isOverlapping = true;

        }
        // Taken together, the vertical cases hit when the feet line lies anywhere from the
        // target's top to 13 pixels below it. That window is 14 values wide, wider than the 5
        // pixels laneY drops per falling frame.
        return isOverlapping;
    }

    /**
     * Applies the same fourteen cases and 5-pixel trim as overlapsSprite, over the whole of both
     * images. Only the shooting enemy's body test calls it, and its results go to the hitBody
     * flags.
     */
    private static boolean overlapsBody(Image sp1, Image sp2,
                                        int sp1x, int sp1y, int sp2x, int sp2y) {
        //Trim 5 pixels off the first sprite's width
        int sprite1Width = sp1.getWidth();
        int sprite1Height = sp1.getHeight();
        int sprite2Width = sp2.getWidth();
        int sprite2Height = sp2.getHeight();
        int sprite1CorrectWidth = sprite1Width - 5;
        boolean isOverlapping = false;
        //Overlapping conditions
        if (sp1x <= sp2x && sp1x + sprite1CorrectWidth >= sp2x && sp1x + sprite1CorrectWidth <= sp2x + sprite2Width
                && sp1y <= sp2y && sp1y + sprite1Height >= sp2y && sp1y + sprite1Height <= sp2y + sprite2Height) {

            // Reached when the lane sprite comes over the body's upper-left corner, the case when
            // a character runs into the front of a body that sits lower than its head.
            isOverlapping = true;
        } else if (sp1x >= sp2x && sp1x <= sp2x + sprite2Width && sp1x + sprite1CorrectWidth <= sp2x + sprite2Width
                && sp1y <= sp2y && sp1y + sprite1Height >= sp2y && sp1y + sprite1Height <= sp2y + sprite2Height) {

            isOverlapping = true;
        } else if (sp1x >= sp2x && sp1x <= sp2x + sprite2Width && sp1x + sprite1CorrectWidth >= sp2x + sprite2Width
                && sp1y <= sp2y && sp1y + sprite1Height >= sp2y && sp1y + sprite1Height <= sp2y + sprite2Height) {

            isOverlapping = true;
        } else if (sp1x <= sp2x && sp1x + sprite1CorrectWidth >= sp2x && sp1x + sprite1CorrectWidth <= sp2x + sprite2Width
                && sp1y >= sp2y && sp1y <= sp2y + sprite2Height && sp1y + sprite1Height >= sp2y + sprite2Height) {

            // Example: a lane box from (50, 150) to (70, 190) after trimming, against a body box
            // from (60, 131) to (90, 171). The lane crosses the body's left edge (50 <= 60 <= 70
            // <= 90), and its top 150 lies inside the body while its bottom 190 is below 171. None
            // of the three branches before match, so this one returns true.
            isOverlapping = true;
        } else if (sp1x >= sp2x && sp1x <= sp2x + sprite2Width && sp1x + sprite1CorrectWidth <= sp2x + sprite2Width
                && sp1y >= sp2y && sp1y <= sp2y + sprite2Height && sp1y + sprite1Height >= sp2y + sprite2Height) {

            isOverlapping = true;
        } else if (sp1x >= sp2x && sp1x <= sp2x + sprite2Width && sp1x + sprite1CorrectWidth >= sp2x + sprite2Width
                && sp1y >= sp2y && sp1y <= sp2y + sprite2Height && sp1y + sprite1Height >= sp2y + sprite2Height) {

            isOverlapping = true;
        } else if (sp1x >= sp2x && sp1x <= sp2x + sprite2Width && sp1x + sprite1CorrectWidth >= sp2x + sprite2Width
                && sp1y >= sp2y && sp1y <= sp2y + sprite2Height && sp1y + sprite1Height <= sp2y + sprite2Height) {

            isOverlapping = true;
        } else if (sp1x <= sp2x && sp1x + sprite1CorrectWidth >= sp2x && sp1x + sprite1CorrectWidth <= sp2x + sprite2Width
                && sp1y >= sp2y && sp1y <= sp2y + sprite2Height && sp1y + sprite1Height <= sp2y + sprite2Height) {

            isOverlapping = true;
        } else if (sp1x > sp2x && sp1x < sp2x + sprite2Width && sp1x + sprite1CorrectWidth < sp2x + sprite2Width
                && sp1y >= sp2y && sp1y <= sp2y + sprite2Height && sp1y + sprite1Height <= sp2y + sprite2Height) {

            // Fully inside the body, with strict x comparisons as in overlapsSprite.
            isOverlapping = true;
        } else if (sp1x <= sp2x && sp1x + sprite1CorrectWidth >= sp2x && sp1x + sprite1CorrectWidth >= sp2x + sprite2Width
                && sp1y <= sp2y && sp1y + sprite1Height >= sp2y && sp1y + sprite1Height >= sp2y + sprite2Height) {

            isOverlapping = true;
        } else if (sp1x <= sp2x && sp1x + sprite1CorrectWidth >= sp2x && sp1x + sprite1CorrectWidth <= sp2x + sprite2Width
                && sp1y <= sp2y && sp1y + sprite1Height >= sp2y && sp1y + sprite1Height >= sp2y + sprite2Height) {

            isOverlapping = true;
        } else if (sp1x <= sp2x && sp1x + sprite1CorrectWidth >= sp2x && sp1x + sprite1CorrectWidth >= sp2x + sprite2Width
                && sp1y <= sp2y && sp1y + sprite1Height >= sp2y && sp1y + sprite1Height <= sp2y + sprite2Height) {

            isOverlapping = true;
        } else if (sp1x <= sp2x && sp1x + sprite1CorrectWidth >= sp2x && sp1x + sprite1CorrectWidth <= sp2x + sprite2Width
                && sp1y <= sp2y && sp1y + sprite1Height >= sp2y && sp1y + sprite1Height >= sp2y + sprite2Height) {

            isOverlapping = true;
        } else if (sp1x >= sp2x && sp1x <= sp2x + sprite2Width && sp1x + sprite1CorrectWidth >= sp2x + sprite2Width
                && sp1y <= sp2y && sp1y + sprite1Height >= sp2y && sp1y + sprite1Height >= sp2y + sprite2Height) {

            isOverlapping = true;

        }
        // Like the other two tests, this keeps no state, so calling it once per lane per frame
        // gives independent answers.
        return isOverlapping;
    }

    //Paint() function
    public final void paint(Graphics g) {
        // Game logic and drawing both run only while unpaused. A paused paint draws the banner at
        // the bottom of this method and changes nothing else, so the first paint after unpausing
        // continues from exactly the same fields.
        if (!paused) {

            // With soundMode 0, music.start() is called on every frame. Any exception it throws is
            // swallowed, so sound trouble never stops the frame.
            if (game.soundMode == 0) {
                try {
                    game.music.start();    //Play the music
                } catch (Exception me) {
                }
            }

            // tick counts from 0 to 1000 and then wraps to 0. game.stats.timePlayed goes up once
            // on every tick divisible by 10. Over one wrap that is 101 steps in 1001 paints,
            // because both 0 and 1000 count.
            tick = (tick < 1000) ? tick + 1 : 0;

            if (tick % 10 == 0) {
                game.stats.timePlayed++;
            }
            // Clears a fixed 250 by 250 area to black, whatever the real screen size is. The black
            // also stays the current colour for any sky line whose computed colour is rejected
            // below.
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, 250, 250);

            // Only state 0 has a case, so every part of the game below runs only in that state.
            switch (state) {
                case 0:
                    // frame is never wrapped here. The many frame % n tests below use it for
                    // blinking, alternation, the dropOffset recovery and the passing-car timing,
                    // and reset sets it back to 0.
                    frame++;
                    if (frame % 2 == 0) {
                        bgOffset += bgDir;
                    }
                    // bgOffset moves one step every second frame and turns round at 450 and at 0,
                    // so each sweep takes 900 frames. After reset bgDir is 0, and the first frame
                    // sets it to 1 because bgOffset is 0.
                    if (bgOffset >= 450) {
                        bgDir = -1;
                    } else if (bgOffset <= 0) {
                        bgDir = 1;
                    }
                    //Sky gradient
                    for (int i = 0; i < 155; i++) {
                        // Each of the 155 lines from y = 22 to 176 gets a colour that brightens
                        // down the screen and darkens as bgOffset rises. Example at bgOffset 0 and
                        // i = 0: red 100, green 170, blue 225. At i = 154, blue becomes 225 + 30 =
                        // 255.
                        int r = (100 + i) - (bgOffset / 6);
                        int gr = (170 + (i / 3)) - (bgOffset / 3);
                        int b = (225 + (i / 5)) - (bgOffset / 2);
                        // A channel outside 1 to 254 skips setColor, and the line reuses the
                        // previous colour. At bgOffset 450 the blue term is i / 5, which is 0 for
                        // i below 5, so those first lines are drawn in the black left by the
                        // clear. At bgOffset 0 the bottom line repeats the colour of the line
                        // above it.
                        if (r > 0 && r < 255 && gr > 0 && gr < 255 && b > 0 && b < 255) {
                            g.setColor(r, gr, b);
                        }

                        // The line is drawn whether or not setColor ran, so all 155 rows are
                        // always filled.
                        g.drawLine(0, i + 22, screenWidth, i + 22);
                    }
                    // Anchor 17 is TOP | HCENTER, so the backdrop is centred on the screen with
                    // its top at y = 47.
                    g.drawImage(buildingBackground, screenWidth / 2, 47, 17);
                    //Buildings
                    for (int i = 0; i < buildingX.length; i++) {
                        // Each building is drawn at its strip position minus bgScroll, and again
                        // 1308 pixels further right. As bgScroll nears 1308, the second copy has
                        // already entered from the right before the scroll wraps to 0. Either copy
                        // is skipped when its x falls outside -screenWidth to screenWidth.
                        if (buildingX[i] - bgScroll >= screenWidth * -1 && buildingX[i] - bgScroll <= screenWidth) {
                            // Anchor 36 is BOTTOM | LEFT, so each building stands on y = 182, the
                            // top of the kerb strip drawn next.
                            g.drawImage(buildingImages[i], buildingX[i] - bgScroll, 182, 36);
                        }
                        if ((buildingX[i] - bgScroll) + 1308 >= screenWidth * -1
                                && (buildingX[i] - bgScroll) + 1308 <= screenWidth) {
                            g.drawImage(buildingImages[i], (buildingX[i] - bgScroll)
                                    + 1308, 182, 36);
                        }
                    }

                    //Ground
                    g.setColor(164, 164, 164);
                    // The 4-pixel light strip and the dark road below it are drawn after the
                    // buildings, so they cover anything hanging below y = 182.
                    g.fillRect(0, 182, screenWidth, 4);
                    g.setColor(102, 102, 102);
                    // The road fills from y = 186 to the bottom of the screen; lanes stand on it
                    // at laneY 190.
                    g.fillRect(0, 186, screenWidth, screenHeight - 186);

                    //Players
                    if (animFrame < 8) {
                        // animFrame runs through 0 to 8, nine values, and advances once per frame
                        // for all three lanes together, so the three running cycles stay in step
                        // and never reach frame 9.
                        animFrame++;
                    } else {
                        animFrame = 0;
                    }
                    // Lanes are handled in order 0, 1, 2 every frame. For each lane the score
                    // spark is drawn first and then the sprite, so a later lane paints over an
                    // earlier one where they overlap.
                    for (int i = 0; i < laneStates.length; i++) {
                        // After a lane scores, laneDone starts a spark that rises 4 pixels per
                        // frame from the top of the sprite; it stops after 25 frames when laneAnim
                        // reaches 100. laneAnim is cleared only by resetPositions. A second score
                        // in the same encounter therefore shows the spark for just one frame, at
                        // the full height.
                        if (laneDone[i] == 1) {
                            switch (i) {
                                case 0:
                                    if (laneAnim[0] < 100) {
                                        laneAnim[0] += 4;
                                    } else {
                                        laneDone[0] = 0;
                                    }
                                    // Anchor 33 is BOTTOM | HCENTER, so the spark's bottom centre
                                    // sits above laneX, higher by sprite 9's height plus laneAnim.
                                    g.drawImage(sparkD, laneX[0], laneY[0] - playerSprites[9].getHeight()
                                            - laneAnim[0], 33);
                                    break;
                                case 1:
                                    if (laneAnim[1] < 100) {
                                        laneAnim[1] += 4;
                                    } else {
                                        laneDone[1] = 0;
                                    }
                                    g.drawImage(sparkD, laneX[1], laneY[1] - playerSprites[9].getHeight()
                                            - laneAnim[1], 33);
                                    break;
                                case 2:
                                    if (laneAnim[2] < 100) {
                                        laneAnim[2] += 4;
                                    } else {
                                        laneDone[2] = 0;
                                    }
                                    g.drawImage(sparkD, laneX[2], laneY[2] - playerSprites[9].getHeight()
                                            - laneAnim[2], 33);
                                    break;
                            }
                        }
                        // Each case both moves its lane and draws it with anchor 33 at (laneX,
                        // laneY). A plain jump goes 0, 1, 2, 0. A landing on an enemy goes 2, 3,
                        // 2. Walking into something goes from 0 or 1 to 9, then 10, then back to
                        // 0.
                        switch (laneStates[i]) {
                            case 0:
                                switch (i) {
                                    case 0:
                                        // The image above a lane is drawn only while that lane
                                        // stands in state 0, so it shows exactly when that lane's
                                        // key will start a jump.
                                        g.drawImage(countdownImages[0], laneX[0], 115, 33);
                                        break;
                                    case 1:
                                        g.drawImage(countdownImages[1], laneX[1], 115, 33);
                                        break;
                                    case 2:
                                        g.drawImage(countdownImages[2], laneX[2], 115, 33);
                                        break;
                                }
                                //Idle
                                if (laneFrame[i] != 0) {
                                    // A non-zero laneFrame means the lane has just come back from
                                    // a knockback. It counts from 1 up to 10 while the sprite is
                                    // drawn only on even frames, which gives nine frames of
                                    // flashing. Reaching 10 also clears laneFlag, so the next
                                    // knockback adds damage again.
                                    laneFrame[i]++;
                                    if (laneFrame[i] == 10) {
                                        laneFlag[i] = 0;
                                        laneFrame[i] = 0;
                                    }
                                    // The flashing follows the shared frame counter, so every
                                    // flashing lane blinks in step with the others.
                                    if (frame % 2 == 0) {
                                        switch (i) {
                                            case 0:
                                                g.drawImage(playerSprites[animFrame], laneX[0], laneY[0], 33);
                                                break;
                                            case 1:
                                                g.drawImage(sisterSprites[animFrame], laneX[1], laneY[1], 33);
                                                break;
                                            case 2:
                                                g.drawImage(friendSprites[animFrame], laneX[2], laneY[2], 33);
                                                break;
                                        }                                      //Flash after being knocked back
                                    }
                                } else {
                                    // With no flash pending, the current running frame is drawn on
                                    // every frame.
                                    switch (i) {
                                        case 0:
                                            g.drawImage(playerSprites[animFrame], laneX[0], laneY[0], 33);
                                            break;
                                        case 1:
                                            g.drawImage(sisterSprites[animFrame], laneX[1], laneY[1], 33);
                                            break;
                                        case 2:
                                            g.drawImage(friendSprites[animFrame], laneX[2], laneY[2], 33);
                                            break;
                                    }
                                }
                                break;
                            // Rising: from 190 the lane climbs 8 pixels a frame, reaching 94 after
                            // 12 frames (190 - 12 * 8 = 94). The next frame pins it at 94,
                            // switches to falling, and clears the flash counters, so a flash
                            // carried into the jump stops at the top.
                            case 1:
                                switch (i) {
                                    case 0:
                                        // The landing flag is cleared on every rising frame, so a
                                        // result from an earlier fall does not stay recorded while
                                        // the lane climbs.
                                        hitCheck0 = false;
                                        break;
                                    case 1:
                                        hitCheck1 = false;
                                        break;
                                    case 2:
                                        hitCheck2 = false;
                                        break;
                                }

                                if (laneY[i] > 94) {
                                    laneY[i] -= 8;
                                } else {
                                    laneY[i] = 94;
                                    laneStates[i] = 2;
                                    laneFlag[i] = 0;
                                    laneFrame[i] = 0;
                                }
                                // A lane that jumps while still flashing keeps flashing on the way
                                // up; otherwise sprite 9 is drawn solid.
                                if (laneFrame[i] == 0) {
                                    switch (i) {
                                        case 0:
                                            g.drawImage(playerSprites[9], laneX[0], laneY[0], 33);
                                            break;
                                        case 1:
                                            g.drawImage(sisterSprites[9], laneX[1], laneY[1], 33);
                                            break;
                                        case 2:
                                            g.drawImage(friendSprites[9], laneX[2], laneY[2], 33);
                                            break;
                                    }
                                } else {
                                    // The flash count keeps going while rising, so it ends either
                                    // at 10 or when the lane reaches the top, whichever comes
                                    // first.
                                    laneFrame[i]++;
                                    if (laneFrame[i] == 10) {
                                        laneFlag[i] = 0;
                                        laneFrame[i] = 0;
                                    }
                                    if (frame % 2 == 0) {
                                        switch (i) {
                                            case 0:
                                                g.drawImage(playerSprites[9], laneX[0], laneY[0], 33);
                                                break;
                                            case 1:
                                                g.drawImage(sisterSprites[9], laneX[1], laneY[1], 33);
                                                break;
                                            case 2:
                                                g.drawImage(friendSprites[9], laneX[2], laneY[2], 33);
                                                break;
                                        }                                      //Flash after being knocked back
                                    }
                                }
                                break;
                            case 2:
                                // Falling: laneVelY, the lift left over from a bounce, first
                                // drains 5 per frame, and only then does laneY drop 5 per frame.
                                // From the top at 94 it takes 16 frames to reach 174. The frame
                                // after that snaps the lane to 190 and returns it to state 0,
                                // covering the last 16 pixels in one step.
                                if (laneVelY[i] > 0) {
                                    laneVelY[i] -= 5;
                                } else if (laneY[i] < 174) {
                                    laneY[i] += 5;
                                } else {
                                    laneY[i] = 190;
                                    laneStates[i] = 0;
                                }
                                //Jump
                                switch (i) {
                                    case 0:
                                        // The drawn height subtracts laneVelY, so the bounce lift
                                        // is visible even though laneY stays still. The collision
                                        // tests use laneY alone.
                                        g.drawImage(playerSprites[9], laneX[0], laneY[0] - laneVelY[0], 33);
                                        break;
                                    case 1:
                                        g.drawImage(sisterSprites[9], laneX[1], laneY[1] - laneVelY[1], 33);
                                        break;
                                    case 2:
                                        g.drawImage(friendSprites[9], laneX[2], laneY[2] - laneVelY[2], 33);
                                        break;
                                }

                                break;
                            case 3:
                                // Bounce after a landing: laneY stays put while laneVelY grows 3
                                // per frame, so from 0 it reaches 45 in 15 frames and lifts the
                                // drawn sprite 45 pixels. State 2 then drains the lift 5 per frame
                                // over 9 frames before the lane drops again.
                                switch (i) {
                                    case 0:
                                        hitCheck0 = false;
                                        break;
                                    case 1:
                                        hitCheck1 = false;
                                        break;
                                    case 2:
                                        hitCheck2 = false;
                                        break;
                                }

                                if (laneVelY[i] < 45) {
                                    laneVelY[i] += 3;
                                } else {
                                    laneVelY[i] = 45;
                                    // laneHit is cleared at the top of the bounce, so the next
                                    // landing of this lane can score again, even on the same
                                    // obstacle.
                                    laneHit[i] = 0;
                                    laneStates[i] = 2;
                                }
                                switch (i) {
                                    case 0:
                                        g.drawImage(playerSprites[9], laneX[0], laneY[0] - laneVelY[0], 33);
                                        break;
                                    case 1:
                                        g.drawImage(sisterSprites[9], laneX[1], laneY[1] - laneVelY[1], 33);
                                        break;
                                    case 2:
                                        g.drawImage(friendSprites[9], laneX[2], laneY[2] - laneVelY[2], 33);
                                        break;
                                }
                                break;
                            // Knockback: the side-contact flag is cleared and the lane flashes
                            // while being pushed left. laneY is pulled down to the ground at the
                            // same time, so a lane hit in mid-air lands while it is being pushed.
                            case 9:
                                switch (i) {
                                    case 0:
                                        hitLane0 = false;
                                        break;
                                    case 1:
                                        hitLane1 = false;
                                        break;
                                    case 2:
                                        hitLane2 = false;
                                        break;
                                }

                                // Knocked-back lanes are drawn only on even frames, shifted left
                                // by laneOffset, always in pose 9.
                                if (frame % 2 == 0) {
                                    switch (i) {
                                        case 0:
                                            g.drawImage(playerSprites[9], laneX[0] - laneOffset[0], laneY[0], 33);
                                            break;
                                        case 1:
                                            g.drawImage(sisterSprites[9], laneX[1] - laneOffset[1], laneY[1], 33);
                                            break;
                                        case 2:
                                            g.drawImage(friendSprites[9], laneX[2] - laneOffset[2], laneY[2], 33);
                                            break;
                                    }
                                }
                                // The push grows 10 pixels a frame up to 80, taking 8 frames. The
                                // first frame adds 5 damage because laneFlag is still 0 then, and
                                // later frames of the same knockback add nothing.
                                if (laneOffset[i] < 80) {
                                    if (laneFlag[i] == 0) {
                                        damage += 5;
                                        laneFlag[i]++;
                                    }
                                    laneOffset[i] += 10;
                                } else {
                                    laneOffset[i] = 80;
                                }
                                // laneY moves down 6 per frame. A value past 190 is set back to
                                // exactly 190 on the next frame, so the equality test below is
                                // eventually met.
                                if (laneY[i] < 190) {
                                    laneY[i] += 6;
                                } else {
                                    laneY[i] = 190;
                                }
                                // Both conditions are needed: a lane already pushed fully back but
                                // still in the air stays in state 9 until it reaches the ground.
                                if (laneOffset[i] >= 80 && laneY[i] == 190) {
                                    laneStates[i] = 10;
                                }
                                break;
                            // Return: the flashing sprite slides back toward laneX by 10 pixels a
                            // frame.
                            case 10:
                                if (frame % 2 == 0) {
                                    switch (i) {
                                        case 0:
                                            g.drawImage(playerSprites[animFrame], laneX[0] - laneOffset[0], laneY[0], 33);
                                            break;
                                        case 1:
                                            g.drawImage(sisterSprites[animFrame], laneX[1] - laneOffset[1], laneY[1], 33);
                                            break;
                                        case 2:
                                            g.drawImage(friendSprites[animFrame], laneX[2] - laneOffset[2], laneY[2], 33);
                                            break;
                                    }
                                }
                                if (laneOffset[i] > 0) {
                                    laneOffset[i] -= 10;
                                } else {
                                    // At zero offset the lane returns to state 0 with laneFrame at
                                    // 1, which starts the nine-frame ground flash handled in state
                                    // 0.
                                    laneFrame[i] = 1;
                                    laneStates[i] = 0;
                                }
                                break;

                        }
                    }

                    //Level Styles
                    switch (phase) {
                        case 0:
                            // actionTimer picks the current encounter. 0 waits to roll, 1 is a
                            // bin, 2 and 3 the walking enemy, 4 to 6 the ducking enemy, 7 to 9 the
                            // basketball enemy, 10 and 11 the shooter, and 12 a healing vehicle.
                            // Every exit path calls resetPositions and rolls again, so only one
                            // encounter is ever on screen.
                            switch (actionTimer) {
                                //Setup Function
                                case 0:
                                    if (bgScroll == 0) {
                                        // The first roll happens only on a frame where bgScroll is
                                        // 0; after reset that is the very first frame. Math.abs of
                                        // nextInt() % 12 gives 0 to 11, so actionTimer becomes 1
                                        // to 12. Encounters with more case values come up more
                                        // often: the ducking and basketball enemies each cover
                                        // three of the twelve.
                                        actionTimer = 1 + Math.abs(random.nextInt() % 12);
                                    }
                                    break;

                                //Trash bin drag and knockdown
                                case 1:
                                    // The bin moves 2 pixels a frame until its left edge is a
                                    // third of the screen width past the left side. For a
                                    // 180-pixel width the limit is -60, which takes 148 frames
                                    // from 235. Bins never add to enemiesPassed, so they do not
                                    // bring the level banner closer.
                                    if (obstacleX >= -1 * (screenWidth / 3)) {
                                        obstacleX -= 2;
                                    } else {
                                        resetPositions();
                                        actionTimer = 1 + Math.abs(random.nextInt() % 12);
                                    }
                                    //get the collison points and do checks
                                    for (int i = 0; i < laneStates.length; i++) {
                                        // This attackState switch sits inside the lane loop, so
                                        // the bin is drawn and its smoke steps advance once per
                                        // lane. A landing in lane 0 or lane 1 can run both smoke
                                        // steps and award the 10 points within the same paint.
                                        switch (attackState) {
                                            case 0:
                                                // Anchor 20 is TOP | LEFT, so (obstacleX, baseY) is
                                                // both where the bin is drawn and the corner the
                                                // tests use.
                                                g.drawImage(bin, obstacleX, baseY, 20);
                                                // Lanes on the ground or rising use the full contact
                                                // test and are knocked back on contact. Only falling
                                                // lanes can land on top. Lanes in states 3, 9 and 10
                                                // are not tested against the bin at all.
                                                switch (laneStates[i]) {
                                                    case 0:
                                                        switch (i) {
                                                            case 0:
                                                                // The grounded test uses the size of the running
                                                                // frame currently drawn, while the rising test below
                                                                // uses frame 9, matching the image each state shows.
                                                                hitLane0 = overlapsSprite(playerSprites[animFrame], bin,
                                                                        laneX[0] - (playerSprites[animFrame].getWidth() / 2),
                                                                        laneY[0] - playerSprites[animFrame].getHeight(), obstacleX, baseY);
                                                                if (hitLane0) {
                                                                    laneStates[0] = 9;
                                                                }
                                                                break;

                                                            case 1:
                                                                hitLane1 = overlapsSprite(sisterSprites[animFrame], bin,
                                                                        laneX[1] - (sisterSprites[animFrame].getWidth() / 2),
                                                                        laneY[1] - sisterSprites[animFrame].getHeight(), obstacleX, baseY);
                                                                if (hitLane1) {
                                                                    laneStates[1] = 9;
                                                                }
                                                                break;

                                                            case 2:
                                                                hitLane2 = overlapsSprite(friendSprites[animFrame], bin,
                                                                        laneX[2] - (friendSprites[animFrame].getWidth() / 2),
                                                                        laneY[2] - friendSprites[animFrame].getHeight(), obstacleX, baseY);
                                                                if (hitLane2) {
                                                                    laneStates[2] = 9;
                                                                }
                                                                break;

                                                        }
                                                        break;
                                                    case 1:
                                                        switch (i) {
                                                            case 0:
                                                                // A rising lane that meets the bin from the side or
                                                                // below is knocked back, not counted as a landing.
                                                                hitLane0 = overlapsSprite(playerSprites[9], bin,
                                                                        laneX[0] - (playerSprites[9].getWidth() / 2),
                                                                        laneY[0] - playerSprites[9].getHeight(), obstacleX, baseY);
                                                                if (hitLane0) {
                                                                    laneStates[0] = 9;
                                                                }
                                                                break;

                                                            case 1:
                                                                hitLane1 = overlapsSprite(sisterSprites[9], bin,
                                                                        laneX[1] - (sisterSprites[9].getWidth() / 2),
                                                                        laneY[1] - sisterSprites[9].getHeight(), obstacleX, baseY);
                                                                if (hitLane1) {
                                                                    laneStates[1] = 9;
                                                                }
                                                                break;

                                                            case 2:
                                                                hitLane2 = overlapsSprite(friendSprites[9], bin,
                                                                        laneX[2] - (friendSprites[9].getWidth() / 2),
                                                                        laneY[2] - friendSprites[9].getHeight(), obstacleX, baseY);
                                                                if (hitLane2) {
                                                                    laneStates[2] = 9;
                                                                }
                                                                break;

                                                        }
                                                        break;
                                                    case 2:
                                                        switch (i) {
                                                            case 0:
                                                                // The falling test uses sprite 9 and the feet band,
                                                                // so only contact with the bin's top 5 pixels
                                                                // counts.
                                                                hitCheck0 = overlapsFeet(playerSprites[9], bin,
                                                                        laneX[0] - (playerSprites[9].getWidth() / 2),
                                                                        laneY[0] - playerSprites[9].getHeight(), obstacleX, baseY);
                                                                // Each landing starts a bounce, and laneHit makes
                                                                // the 5 points, the spark and the hitCount step
                                                                // happen once per bounce.
                                                                if (hitCheck0) {
                                                                    laneStates[0] = 3;
                                                                    if (laneHit[0] == 0) {
                                                                        laneDone[0] = 1;
                                                                        points += 5;
                                                                        hitCount++;
                                                                        laneHit[0]++;
                                                                    }
                                                                }
                                                                break;

                                                            case 1:
                                                                hitCheck1 = overlapsFeet(sisterSprites[9], bin,
                                                                        laneX[1] - (sisterSprites[9].getWidth() / 2),
                                                                        laneY[1] - sisterSprites[9].getHeight(), obstacleX, baseY);
                                                                if (hitCheck1) {
                                                                    laneStates[1] = 3;
                                                                    if (laneHit[1] == 0) {
                                                                        laneDone[1] = 1;
                                                                        points += 5;
                                                                        hitCount++;
                                                                        laneHit[1]++;
                                                                    }
                                                                }
                                                                break;

                                                            case 2:
                                                                hitCheck2 = overlapsFeet(friendSprites[9], bin,
                                                                        laneX[2] - (friendSprites[9].getWidth() / 2),
                                                                        laneY[2] - friendSprites[9].getHeight(), obstacleX, baseY);
                                                                if (hitCheck2) {
                                                                    laneStates[2] = 3;
                                                                    if (laneHit[2] == 0) {
                                                                        laneDone[2] = 1;
                                                                        points += 5;
                                                                        hitCount++;
                                                                        laneHit[2]++;
                                                                    }
                                                                }
                                                                break;
                                                        }

                                                        //Knock the bin down after one stomp
                                                        if (hitCount == 1) {
                                                            // This check runs after each falling lane's test, so
                                                            // the first scoring landing from any lane finishes
                                                            // the bin.
                                                            attackState = 1;
                                                            attackSub = 0;
                                                        }
                                                        break;
                                                }
                                                break;

                                            // During the smoke the bin is no longer drawn or
                                            // tested, and obstacleX keeps moving so the encounter
                                            // still ends at the left limit.
                                            case 1:
                                                switch (attackSub) {
                                                    // Smoke frame 0 shows for one step and frame 1 for
                                                    // the next. The second step starts the spark effect,
                                                    // adds 10 points and sets attackState 2, after which
                                                    // nothing is drawn for the bin.
                                                    case 0:
                                                        g.drawImage(smokeImages[0], obstacleX, baseY, 20);
                                                        attackSub = 1;
                                                        break;
                                                    case 1:
                                                        g.drawImage(smokeImages[1], obstacleX, baseY, 20);
                                                        effectActive = 1;
                                                        points += 10;
                                                        attackState = 2;
                                                        break;
                                                }
                                                break;
                                        }
                                    }
                                    // effectOffset lifts the two sparks 4 pixels per frame for 25
                                    // frames, up to 100 above the obstacle's top. resetPositions
                                    // clears it, and effectActive is set once per defeat, so each
                                    // encounter shows the effect once.
                                    if (effectActive == 1) {
                                        if (effectOffset < 100) {
                                            effectOffset += 4;
                                        } else {
                                            effectActive = 0;
                                        }
                                        //Rising sparks above the smoke
                                        g.drawImage(sparkB, obstacleX + smokeImages[1].getWidth()
                                                - 6, baseY - effectOffset, 33);
                                        g.drawImage(sparkA, obstacleX + smokeImages[1].getWidth()
                                                + 6, baseY - effectOffset, 33);
                                    }
                                    break;
                                case 2:
                                case 3:
                                    //Enemy1, normal attack
                                    if (obstacleX >= -1 * (screenWidth / 3)) {
                                        // The walking enemy moves 3 pixels a frame. Its exit adds
                                        // 1 to enemiesPassed whether or not it was defeated,
                                        // because the move and the exit check run before
                                        // attackState is looked at.
                                        obstacleX -= 3;
                                    } else {
                                        enemiesPassed++;
                                        resetPositions();
                                        actionTimer = 1 + Math.abs(random.nextInt() % 12);
                                    }
                                    //get the collison points and do checks
                                    for (int i = 0; i < laneStates.length; i++) {
                                        // As with the bin, the smoke steps sit inside the lane
                                        // loop and can both run in the paint where the landing
                                        // happens.
                                        switch (attackState) {
                                            case 0:
                                                // enemyIdle2 appears only on frames divisible by 14
                                                // or by 15, a short blink. Collisions always use
                                                // enemyIdle1's size with enemyY[0] as the top.
                                                if ((frame % 14 == 0) || (frame % 15 == 0)) {
                                                    g.drawImage(enemyIdle2, obstacleX, enemyY[0], 20);
                                                } else {
                                                    g.drawImage(enemyIdle1, obstacleX, enemyY[0], 20);
                                                }
                                                // The lane rules are the same as for the bin:
                                                // grounded and rising lanes are knocked back, and
                                                // falling lanes can land; the target is the enemy at
                                                // enemyY[0].
                                                switch (laneStates[i]) {
                                                    case 0:
                                                        switch (i) {
                                                            case 0:
                                                                hitLane0 = overlapsSprite(playerSprites[animFrame], enemyIdle1,
                                                                        laneX[0] - (playerSprites[animFrame].getWidth() / 2),
                                                                        laneY[0] - playerSprites[animFrame].getHeight(), obstacleX, enemyY[0]);
                                                                if (hitLane0) {
                                                                    laneStates[0] = 9;
                                                                }
                                                                break;

                                                            case 1:
                                                                hitLane1 = overlapsSprite(sisterSprites[animFrame], enemyIdle1,
                                                                        laneX[1] - (sisterSprites[animFrame].getWidth() / 2),
                                                                        laneY[1] - sisterSprites[animFrame].getHeight(), obstacleX, enemyY[0]);
                                                                if (hitLane1) {
                                                                    laneStates[1] = 9;
                                                                }
                                                                break;

                                                            case 2:
                                                                hitLane2 = overlapsSprite(friendSprites[animFrame], enemyIdle1,
                                                                        laneX[2] - (friendSprites[animFrame].getWidth() / 2),
                                                                        laneY[2] - friendSprites[animFrame].getHeight(), obstacleX, enemyY[0]);
                                                                if (hitLane2) {
                                                                    laneStates[2] = 9;
                                                                }
                                                                break;

                                                        }
                                                        break;
                                                    case 1:
                                                        switch (i) {
                                                            case 0:
                                                                hitLane0 = overlapsSprite(playerSprites[9], enemyIdle1,
                                                                        laneX[0] - (playerSprites[9].getWidth() / 2),
                                                                        laneY[0] - playerSprites[9].getHeight(), obstacleX, enemyY[0]);
                                                                if (hitLane0) {
                                                                    laneStates[0] = 9;
                                                                }
                                                                break;

                                                            case 1:
                                                                hitLane1 = overlapsSprite(sisterSprites[9], enemyIdle1,
                                                                        laneX[1] - (sisterSprites[9].getWidth() / 2),
                                                                        laneY[1] - sisterSprites[9].getHeight(), obstacleX, enemyY[0]);
                                                                if (hitLane1) {
                                                                    laneStates[1] = 9;
                                                                }
                                                                break;

                                                            case 2:
                                                                hitLane2 = overlapsSprite(friendSprites[9], enemyIdle1,
                                                                        laneX[2] - (friendSprites[9].getWidth() / 2),
                                                                        laneY[2] - friendSprites[9].getHeight(), obstacleX, enemyY[0]);
                                                                if (hitLane2) {
                                                                    laneStates[2] = 9;
                                                                }
                                                                break;

                                                        }
                                                        break;

                                                    case 2:
                                                        switch (i) {
                                                            case 0:
                                                                // The landing strip is the enemy's top 5 pixels at y
                                                                // 170, so a falling lane hits when its feet line is
                                                                // between 170 and 183 while it overlaps
                                                                // horizontally.
                                                                hitCheck0 = overlapsFeet(playerSprites[9], enemyIdle1,
                                                                        laneX[0] - (playerSprites[9].getWidth() / 2),
                                                                        laneY[0] - playerSprites[9].getHeight(), obstacleX, enemyY[0]);
                                                                if (hitCheck0) {
                                                                    laneStates[0] = 3;
                                                                    if (laneHit[0] == 0) {
                                                                        laneDone[0] = 1;
                                                                        points += 5;
                                                                        hitCount++;
                                                                        laneHit[0]++;
                                                                    }
                                                                }
                                                                break;

                                                            case 1:
                                                                hitCheck1 = overlapsFeet(sisterSprites[9], enemyIdle1,
                                                                        laneX[1] - (sisterSprites[9].getWidth() / 2),
                                                                        laneY[1] - sisterSprites[9].getHeight(), obstacleX, enemyY[0]);
                                                                if (hitCheck1) {
                                                                    laneStates[1] = 3;
                                                                    if (laneHit[1] == 0) {
                                                                        laneDone[1] = 1;
                                                                        points += 5;
                                                                        hitCount++;
                                                                        laneHit[1]++;
                                                                    }
                                                                }
                                                                break;

                                                            case 2:
                                                                hitCheck2 = overlapsFeet(friendSprites[9], enemyIdle1,
                                                                        laneX[2] - (friendSprites[9].getWidth() / 2),
                                                                        laneY[2] - friendSprites[9].getHeight(), obstacleX, enemyY[0]);
                                                                if (hitCheck2) {
                                                                    laneStates[2] = 3;
                                                                    if (laneHit[2] == 0) {
                                                                        laneDone[2] = 1;
                                                                        points += 5;
                                                                        hitCount++;
                                                                        laneHit[2]++;
                                                                    }
                                                                }
                                                                break;
                                                        }

                                                        //Defeated after one stomp
                                                        if (hitCount == 1) {
                                                            // One scoring landing also defeats this enemy.
                                                            attackState = 1;
                                                            attackSub = 0;
                                                        }
                                                        break;
                                                }
                                                break;

                                            // The defeat is worth 15 points on top of the 5 for
                                            // the landing.
                                            case 1:
                                                switch (attackSub) {
                                                    case 0:
                                                        g.drawImage(smokeImages[0], obstacleX, enemyY[0], 20);
                                                        attackSub = 1;
                                                        break;
                                                    case 1:
                                                        g.drawImage(smokeImages[1], obstacleX, enemyY[0], 20);
                                                        effectActive = 1;
                                                        points += 15;
                                                        attackState = 2;
                                                        break;
                                                }
                                                break;
                                        }
                                    }
                                    if (effectActive == 1) {
                                        if (effectOffset < 100) {
                                            effectOffset += 4;
                                        } else {
                                            effectActive = 0;
                                        }
                                        //Rising sparks above the smoke
                                        g.drawImage(sparkB, obstacleX + smokeImages[1].getWidth()
                                                - 6, enemyY[0] - effectOffset, 33);
                                        g.drawImage(sparkD, obstacleX + smokeImages[1].getWidth() + 6,
                                                enemyY[0] - effectOffset, 33);
                                    }
                                    break;
                                case 4:
                                case 5:
                                case 6:
                                    //Enemy1, ducking style
                                    if (obstacleX >= -1 * (screenWidth / 3)) {
                                        // The ducking enemy moves 4 pixels a frame, the fastest
                                        // encounter. Here the lane loop sits inside attackState 0,
                                        // so the head, body, legs and tests repeat once per lane
                                        // and the pieces are drawn three times a frame at the same
                                        // place.
                                        obstacleX -= 4;
                                    } else {
                                        enemiesPassed++;
                                        resetPositions();
                                        actionTimer = 1 + Math.abs(random.nextInt() % 12);
                                    }
                                    // Defeat needs hitCount 3, and smoke starts only on the frame
                                    // after the third landing, because the smoke case is outside
                                    // the lane loop here.
                                    switch (attackState) {
                                        case 0:
                                            for (int i = 0; i < laneStates.length; i++) {
                                                if (frame % 3 == 0) {
                                                    // Every third frame the head is drawn with
                                                    // enemyHeadB, 3 pixels further right than
                                                    // enemyHeadA. The head's top follows dropOffset +
                                                    // 140, so landings lower it along with the body.
                                                    // Only grounded and rising lanes test against the
                                                    // head, and touching it knocks them back.
                                                    g.drawImage(enemyHeadB, obstacleX - 11, dropOffset + 140, 20);
                                                    switch (laneStates[i]) {
                                                        case 0:
                                                            switch (i) {
                                                                case 0:
                                                                    // The tested point (obstacleX - 11, dropOffset +
                                                                    // 140) is the same point enemyHeadB is drawn at, so
                                                                    // the picture and the test agree; the enemyHeadA
                                                                    // branch uses x - 14.
                                                                    hitLane0 = overlapsSprite(playerSprites[animFrame], enemyHeadB,
                                                                            laneX[0] - (playerSprites[animFrame].getWidth() / 2),
                                                                            laneY[0] - playerSprites[animFrame].getHeight(), obstacleX - 11, dropOffset + 140);
                                                                    if (hitLane0) {
                                                                        laneStates[0] = 9;
                                                                    }
                                                                    break;

                                                                case 1:
                                                                    hitLane1 = overlapsSprite(sisterSprites[animFrame], enemyHeadB,
                                                                            laneX[1] - (sisterSprites[animFrame].getWidth() / 2),
                                                                            laneY[1] - sisterSprites[animFrame].getHeight(), obstacleX - 11, dropOffset + 140);
                                                                    if (hitLane1) {
                                                                        laneStates[1] = 9;
                                                                    }
                                                                    break;

                                                                case 2:
                                                                    hitLane2 = overlapsSprite(friendSprites[animFrame], enemyHeadB,
                                                                            laneX[2] - (friendSprites[animFrame].getWidth() / 2),
                                                                            laneY[2] - friendSprites[animFrame].getHeight(), obstacleX - 11, dropOffset + 140);
                                                                    if (hitLane2) {
                                                                        laneStates[2] = 9;
                                                                    }
                                                                    break;

                                                            }
                                                            break;
                                                        case 1:
                                                            switch (i) {
                                                                case 0:
                                                                    hitLane0 = overlapsSprite(playerSprites[9], enemyHeadB,
                                                                            laneX[0] - (playerSprites[9].getWidth() / 2),
                                                                            laneY[0] - playerSprites[9].getHeight(), obstacleX - 11, dropOffset + 140);
                                                                    if (hitLane0) {
                                                                        laneStates[0] = 9;
                                                                    }
                                                                    break;

                                                                case 1:
                                                                    hitLane1 = overlapsSprite(sisterSprites[9], enemyHeadB,
                                                                            laneX[1] - (sisterSprites[9].getWidth() / 2),
                                                                            laneY[1] - sisterSprites[9].getHeight(), obstacleX - 11, dropOffset + 140);
                                                                    if (hitLane1) {
                                                                        laneStates[1] = 9;
                                                                    }
                                                                    break;

                                                                case 2:
                                                                    hitLane2 = overlapsSprite(friendSprites[9], enemyHeadB,
                                                                            laneX[2] - (friendSprites[9].getWidth() / 2),
                                                                            laneY[2] - friendSprites[9].getHeight(), obstacleX - 11, dropOffset + 140);
                                                                    if (hitLane2) {
                                                                        laneStates[2] = 9;
                                                                    }
                                                                    break;

                                                            }
                                                            break;
                                                    }
                                                } else {
                                                    // The head is drawn with enemyHeadA on the other two
                                                    // frames out of three, and tests use its own size
                                                    // and position.
                                                    g.drawImage(enemyHeadA, obstacleX - 14, dropOffset + 140, 20);
                                                    switch (laneStates[i]) {
                                                        case 0:
                                                            switch (i) {
                                                                case 0:
                                                                    hitLane0 = overlapsSprite(playerSprites[animFrame], enemyHeadA,
                                                                            laneX[0] - (playerSprites[animFrame].getWidth() / 2),
                                                                            laneY[0] - playerSprites[animFrame].getHeight(), obstacleX - 14, dropOffset + 140);
                                                                    if (hitLane0) {
                                                                        laneStates[0] = 9;
                                                                    }
                                                                    break;

                                                                case 1:
                                                                    hitLane1 = overlapsSprite(sisterSprites[animFrame], enemyHeadA,
                                                                            laneX[1] - (sisterSprites[animFrame].getWidth() / 2),
                                                                            laneY[1] - sisterSprites[animFrame].getHeight(), obstacleX - 14, dropOffset + 140);
                                                                    if (hitLane1) {
                                                                        laneStates[1] = 9;
                                                                    }
                                                                    break;

                                                                case 2:
                                                                    hitLane2 = overlapsSprite(friendSprites[animFrame], enemyHeadA,
                                                                            laneX[2] - (friendSprites[animFrame].getWidth() / 2),
                                                                            laneY[2] - friendSprites[animFrame].getHeight(), obstacleX - 14, dropOffset + 140);
                                                                    if (hitLane2) {
                                                                        laneStates[2] = 9;
                                                                    }
                                                                    break;

                                                            }
                                                            break;
                                                        case 1:
                                                            switch (i) {
                                                                case 0:
                                                                    hitLane0 = overlapsSprite(playerSprites[9], enemyHeadA,
                                                                            laneX[0] - (playerSprites[9].getWidth() / 2),
                                                                            laneY[0] - playerSprites[9].getHeight(), obstacleX - 14, dropOffset + 140);
                                                                    if (hitLane0) {
                                                                        laneStates[0] = 9;
                                                                    }
                                                                    break;

                                                                case 1:
                                                                    hitLane1 = overlapsSprite(sisterSprites[9], enemyHeadA,
                                                                            laneX[1] - (sisterSprites[9].getWidth() / 2),
                                                                            laneY[1] - sisterSprites[9].getHeight(), obstacleX - 14, dropOffset + 140);
                                                                    if (hitLane1) {
                                                                        laneStates[1] = 9;
                                                                    }
                                                                    break;

                                                                case 2:
                                                                    hitLane2 = overlapsSprite(friendSprites[9], enemyHeadA,
                                                                            laneX[2] - (friendSprites[9].getWidth() / 2),
                                                                            laneY[2] - friendSprites[9].getHeight(), obstacleX - 14, dropOffset + 140);
                                                                    if (hitLane2) {
                                                                        laneStates[2] = 9;
                                                                    }
                                                                    break;

                                                            }
                                                            break;
                                                    }
                                                }
                                                //Enemy body/legs part
                                                g.drawImage(enemyLegs, obstacleX, enemyY[1] + enemyBody.getHeight() - 1, 20);
                                                g.drawImage(enemyBody, obstacleX, enemyY[1] + dropOffset, 20);
                                                // Falling lanes test their feet against the body's
                                                // top strip at enemyY[1] + dropOffset, not against
                                                // the head.
                                                if (laneStates[i] == 2) {
                                                    switch (i) {
                                                        case 0:
                                                            hitCheck0 = overlapsFeet(playerSprites[9], enemyBody,
                                                                    laneX[0] - (playerSprites[9].getWidth() / 2),
                                                                    laneY[0] - playerSprites[9].getHeight(), obstacleX, enemyY[1] + dropOffset);
                                                            // The landing is ignored while this lane's last head
                                                            // contact is still recorded in hitLane.
                                                            if (hitCheck0 && !hitLane0) {
                                                                laneStates[0] = 3;
                                                                if (laneHit[0] == 0) {
                                                                    laneDone[0] = 1;
                                                                    points += 5;
                                                                    hitCount++;
                                                                    laneHit[0]++;
                                                                }
                                                                // Each landing frame sinks the body 1 pixel, which
                                                                // moves the target strip down as well.
                                                                dropOffset++;
                                                            }
                                                            break;

                                                        case 1:
                                                            hitCheck1 = overlapsFeet(sisterSprites[9], enemyBody,
                                                                    laneX[1] - (sisterSprites[9].getWidth() / 2),
                                                                    laneY[1] - sisterSprites[9].getHeight(), obstacleX, enemyY[1] + dropOffset);
                                                            if (hitCheck1 && !hitLane1) {
                                                                laneStates[1] = 3;
                                                                if (laneHit[1] == 0) {
                                                                    laneDone[1] = 1;
                                                                    points += 5;
                                                                    hitCount++;
                                                                    laneHit[1]++;
                                                                }
                                                                dropOffset++;
                                                            }
                                                            break;

                                                        case 2:
                                                            hitCheck2 = overlapsFeet(friendSprites[9], enemyBody,
                                                                    laneX[2] - (friendSprites[9].getWidth() / 2),
                                                                    laneY[2] - friendSprites[9].getHeight(), obstacleX, enemyY[1] + dropOffset);
                                                            if (hitCheck2 && !hitLane2) {
                                                                laneStates[2] = 3;
                                                                if (laneHit[2] == 0) {
                                                                    laneDone[2] = 1;
                                                                    points += 5;
                                                                    hitCount++;
                                                                    laneHit[2]++;
                                                                }
                                                                dropOffset++;
                                                            }
                                                            break;

                                                    }
                                                }
                                                // dropOffset recovers 1 pixel on frames divisible by
                                                // 5. This check is inside the lane loop, so on those
                                                // frames it runs three times and the body can rise 3
                                                // pixels at once.
                                                if (frame % 5 == 0) {
                                                    if (dropOffset > 0) {
                                                        dropOffset--;
                                                    }
                                                }
                                            }

                                            //Defeated once every lane has stomped
                                            if (hitCount == 3) {
                                                // laneHit is cleared at the top of each bounce, so
                                                // the three counted landings may come from one lane
                                                // bouncing three times as well as from different
                                                // lanes.
                                                attackState = 1;
                                                attackSub = 0;
                                            }
                                            break;
                                        case 1:
                                            switch (attackSub) {
                                                case 0:
                                                    g.drawImage(smokeImages[0], obstacleX, enemyY[1], 20);
                                                    attackSub = 1;
                                                    break;
                                                case 1:
                                                    g.drawImage(smokeImages[1], obstacleX, enemyY[1], 20);
                                                    effectActive = 1;
                                                    // The defeat is worth 30 points, plus 5 for each
                                                    // counted landing.
                                                    points += 30;
                                                    attackState = 2;
                                                    break;
                                            }
                                            break;
                                    }
                                    if (effectActive == 1) {
                                        if (effectOffset < 100) {
                                            effectOffset += 4;
                                        } else {
                                            effectActive = 0;
                                        }
                                        //Rising sparks above the smoke
                                        g.drawImage(sparkC, obstacleX + smokeImages[1].getWidth()
                                                - 6, enemyY[1] - effectOffset, 33);
                                        g.drawImage(sparkA, obstacleX + smokeImages[1].getWidth()
                                                + 6, enemyY[1] - effectOffset, 33);
                                    }
                                    break;

                                //Enemy2, throwing basketball
                                case 7:
                                case 8:
                                case 9:
                                    // The basketball enemy moves 2 pixels a frame. All its drawing
                                    // and testing sits inside the lane loop as a subPhase switch:
                                    // 0, 1, 2 and 4 walk and dribble, and 3 throws.
                                    if (obstacleX >= -1 * (screenWidth / 3)) {
                                        obstacleX -= 2;
                                    } else {
                                        enemiesPassed++;
                                        resetPositions();
                                        actionTimer = 1 + Math.abs(random.nextInt() % 12);
                                    }
                                    // Because the switch is inside this loop, subPhase and
                                    // phaseTimer can change between lanes of the same frame, and
                                    // later lanes then run the new case.
                                    for (int i = 0; i < laneStates.length; i++) {
                                        // subPhase goes up once per lane while phaseTimer is 0 and
                                        // obstacleX is inside the screen width. On the first such
                                        // frame it goes from 0 to 1, 2 and 3 across the three
                                        // lanes, and the next frame starts the throw.
                                        switch (subPhase) {
                                            case 0:
                                            case 1:
                                            case 2:
                                            case 4:
                                                switch (attackState) {
                                                    case 0:
                                                        // On frames divisible by 4 the head is drawn 3
                                                        // pixels to the right and the ball low at dropOffset
                                                        // + 177. On the other frames the ball is at
                                                        // dropOffset + 156, so it alternates between two
                                                        // heights. Grounded and rising lanes are knocked
                                                        // back by the ball here, not by the body.
                                                        if (frame % 4 == 0) {
                                                            g.drawImage(enemy2HeadB, obstacleX - 7, dropOffset + 143, 20);
                                                            g.drawImage(ball, obstacleX - 12, dropOffset + 177, 20);
                                                            switch (laneStates[i]) {
                                                                case 0:
                                                                    switch (i) {
                                                                        case 0:
                                                                            // The test point matches the ball's drawn top-left
                                                                            // corner, 12 pixels left of obstacleX.
                                                                            hitLane0 = overlapsSprite(playerSprites[animFrame], ball,
                                                                                    laneX[0] - (playerSprites[animFrame].getWidth() / 2),
                                                                                    laneY[0] - playerSprites[animFrame].getHeight(), obstacleX - 12, dropOffset + 177);
                                                                            if (hitLane0) {
                                                                                laneStates[0] = 9;
                                                                            }
                                                                            break;

                                                                        case 1:
                                                                            hitLane1 = overlapsSprite(sisterSprites[animFrame], ball,
                                                                                    laneX[1] - (sisterSprites[animFrame].getWidth() / 2),
                                                                                    laneY[1] - sisterSprites[animFrame].getHeight(), obstacleX - 12, dropOffset + 177);
                                                                            if (hitLane1) {
                                                                                laneStates[1] = 9;
                                                                            }
                                                                            break;

                                                                        case 2:
                                                                            hitLane2 = overlapsSprite(friendSprites[animFrame], ball,
                                                                                    laneX[2] - (friendSprites[animFrame].getWidth() / 2),
                                                                                    laneY[2] - friendSprites[animFrame].getHeight(), obstacleX - 12, dropOffset + 177);
                                                                            if (hitLane2) {
                                                                                laneStates[2] = 9;
                                                                            }
                                                                            break;

                                                                    }
                                                                    break;
                                                                case 1:
                                                                    switch (i) {
                                                                        case 0:
                                                                            hitLane0 = overlapsSprite(playerSprites[9], ball,
                                                                                    laneX[0] - (playerSprites[9].getWidth() / 2),
                                                                                    laneY[0] - playerSprites[9].getHeight(), obstacleX - 12, dropOffset + 177);
                                                                            if (hitLane0) {
                                                                                laneStates[0] = 9;
                                                                            }
                                                                            break;

                                                                        case 1:
                                                                            hitLane1 = overlapsSprite(sisterSprites[9], ball,
                                                                                    laneX[1] - (sisterSprites[9].getWidth() / 2),
                                                                                    laneY[1] - sisterSprites[9].getHeight(), obstacleX - 12, dropOffset + 177);
                                                                            if (hitLane1) {
                                                                                laneStates[1] = 9;
                                                                            }
                                                                            break;

                                                                        case 2:
                                                                            hitLane2 = overlapsSprite(friendSprites[9], ball,
                                                                                    laneX[2] - (friendSprites[9].getWidth() / 2),
                                                                                    laneY[2] - friendSprites[9].getHeight(), obstacleX - 12, dropOffset + 177);
                                                                            if (hitLane2) {
                                                                                laneStates[2] = 9;
                                                                            }
                                                                            break;

                                                                    }
                                                                    break;
                                                                case 2:
                                                                    switch (i) {
                                                                        case 0:
                                                                            // Falling lanes test against the body's top strip at
                                                                            // enemyY[2] + dropOffset, and a landing is ignored
                                                                            // while that lane's ball contact is recorded.
                                                                            hitCheck0 = overlapsFeet(playerSprites[9], enemy2Body1,
                                                                                    laneX[0] - (playerSprites[9].getWidth() / 2),
                                                                                    laneY[0] - playerSprites[9].getHeight(), obstacleX, enemyY[2] + dropOffset);
                                                                            if (hitCheck0 && !hitLane0) {
                                                                                laneStates[0] = 3;
                                                                                if (laneHit[0] == 0) {
                                                                                    laneDone[0] = 1;
                                                                                    points += 5;
                                                                                    hitCount++;
                                                                                    laneHit[0]++;
                                                                                }
                                                                                // Each landing frame sinks this body 2 pixels, where
                                                                                // the other enemies sink 1.
                                                                                dropOffset += 2;
                                                                            }
                                                                            break;

                                                                        case 1:
                                                                            hitCheck1 = overlapsFeet(sisterSprites[9], enemy2Body1,
                                                                                    laneX[1] - (sisterSprites[9].getWidth() / 2),
                                                                                    laneY[1] - sisterSprites[9].getHeight(), obstacleX, enemyY[2] + dropOffset);
                                                                            if (hitCheck1 && !hitLane1) {
                                                                                laneStates[1] = 3;
                                                                                if (laneHit[1] == 0) {
                                                                                    laneDone[1] = 1;
                                                                                    points += 5;
                                                                                    hitCount++;
                                                                                    laneHit[1]++;
                                                                                }
                                                                                dropOffset += 2;
                                                                            }
                                                                            break;

                                                                        case 2:
                                                                            hitCheck2 = overlapsFeet(friendSprites[9], enemy2Body1,
                                                                                    laneX[2] - (friendSprites[9].getWidth() / 2),
                                                                                    laneY[2] - friendSprites[9].getHeight(), obstacleX, enemyY[2] + dropOffset);
                                                                            if (hitCheck2 && !hitLane2) {
                                                                                laneStates[2] = 3;
                                                                                if (laneHit[2] == 0) {
                                                                                    laneDone[2] = 1;
                                                                                    points += 5;
                                                                                    hitCount++;
                                                                                    laneHit[2]++;
                                                                                }
                                                                                dropOffset += 2;
                                                                            }
                                                                            break;
                                                                    }
                                                                    break;
                                                            }
                                                        } else {
                                                            // On the raised-ball frames the ball is drawn before
                                                            // the head, so the head covers it where they
                                                            // overlap.
                                                            g.drawImage(ball, obstacleX - 12, dropOffset + 156, 20);
                                                            g.drawImage(enemy2HeadA, obstacleX - 10, dropOffset + 145, 20);
                                                            switch (laneStates[i]) {
                                                                case 0:
                                                                    switch (i) {
                                                                        case 0:
                                                                            hitLane0 = overlapsSprite(playerSprites[animFrame], ball,
                                                                                    laneX[0] - (playerSprites[animFrame].getWidth() / 2),
                                                                                    laneY[0] - playerSprites[animFrame].getHeight(), obstacleX - 12, dropOffset + 156);
                                                                            if (hitLane0) {
                                                                                laneStates[0] = 9;
                                                                            }
                                                                            break;

                                                                        case 1:
                                                                            hitLane1 = overlapsSprite(sisterSprites[animFrame], ball,
                                                                                    laneX[1] - (sisterSprites[animFrame].getWidth() / 2),
                                                                                    laneY[1] - sisterSprites[animFrame].getHeight(), obstacleX - 12, dropOffset + 156);
                                                                            if (hitLane1) {
                                                                                laneStates[1] = 9;
                                                                            }
                                                                            break;

                                                                        case 2:
                                                                            hitLane2 = overlapsSprite(friendSprites[animFrame], ball,
                                                                                    laneX[2] - (friendSprites[animFrame].getWidth() / 2),
                                                                                    laneY[2] - friendSprites[animFrame].getHeight(), obstacleX - 12, dropOffset + 156);
                                                                            if (hitLane2) {
                                                                                laneStates[2] = 9;
                                                                            }
                                                                            break;

                                                                    }
                                                                    break;
                                                                case 1:
                                                                    switch (i) {
                                                                        case 0:
                                                                            hitLane0 = overlapsSprite(playerSprites[9], ball,
                                                                                    laneX[0] - (playerSprites[9].getWidth() / 2),
                                                                                    laneY[0] - playerSprites[9].getHeight(), obstacleX - 12, dropOffset + 156);
                                                                            if (hitLane0) {
                                                                                laneStates[0] = 9;
                                                                            }
                                                                            break;

                                                                        case 1:
                                                                            hitLane1 = overlapsSprite(sisterSprites[9], ball,
                                                                                    laneX[1] - (sisterSprites[9].getWidth() / 2),
                                                                                    laneY[1] - sisterSprites[9].getHeight(), obstacleX - 12, dropOffset + 156);
                                                                            if (hitLane1) {
                                                                                laneStates[1] = 9;
                                                                            }
                                                                            break;

                                                                        case 2:
                                                                            hitLane2 = overlapsSprite(friendSprites[9], ball,
                                                                                    laneX[2] - (friendSprites[9].getWidth() / 2),
                                                                                    laneY[2] - friendSprites[9].getHeight(), obstacleX - 12, dropOffset + 156);
                                                                            if (hitLane2) {
                                                                                laneStates[2] = 9;
                                                                            }
                                                                            break;

                                                                    }
                                                                    break;
                                                                case 2:
                                                                    switch (i) {
                                                                        case 0:
                                                                            hitCheck0 = overlapsFeet(playerSprites[9], enemy2Body1,
                                                                                    laneX[0] - (playerSprites[9].getWidth() / 2),
                                                                                    laneY[0] - playerSprites[9].getHeight(), obstacleX, enemyY[2] + dropOffset);
                                                                            if (hitCheck0 && !hitLane0) {
                                                                                laneStates[0] = 3;
                                                                                if (laneHit[0] == 0) {
                                                                                    laneDone[0] = 1;
                                                                                    points += 5;
                                                                                    hitCount++;
                                                                                    laneHit[0]++;
                                                                                }
                                                                                dropOffset += 2;
                                                                            }
                                                                            break;

                                                                        case 1:
                                                                            hitCheck1 = overlapsFeet(sisterSprites[9], enemy2Body1,
                                                                                    laneX[1] - (sisterSprites[9].getWidth() / 2),
                                                                                    laneY[1] - sisterSprites[9].getHeight(), obstacleX, enemyY[2] + dropOffset);
                                                                            if (hitCheck1 && !hitLane1) {
                                                                                laneStates[1] = 3;
                                                                                if (laneHit[1] == 0) {
                                                                                    laneDone[1] = 1;
                                                                                    points += 5;
                                                                                    hitCount++;
                                                                                    laneHit[1]++;
                                                                                }
                                                                                dropOffset += 2;
                                                                            }
                                                                            break;

                                                                        case 2:
                                                                            hitCheck2 = overlapsFeet(friendSprites[9], enemy2Body1,
                                                                                    laneX[2] - (friendSprites[9].getWidth() / 2),
                                                                                    laneY[2] - friendSprites[9].getHeight(), obstacleX, enemyY[2] + dropOffset);
                                                                            if (hitCheck2 && !hitLane2) {
                                                                                laneStates[2] = 3;
                                                                                if (laneHit[2] == 0) {
                                                                                    laneDone[2] = 1;
                                                                                    points += 5;
                                                                                    hitCount++;
                                                                                    laneHit[2]++;
                                                                                }
                                                                                dropOffset += 2;
                                                                            }
                                                                            break;
                                                                    }
                                                                    break;
                                                            }
                                                        }
                                                        // This is the only place subPhase advances during
                                                        // the walk. Once phaseTimer is non-zero, subPhase 4
                                                        // stays for the rest of the encounter.
                                                        if (phaseTimer == 0 && obstacleX < screenWidth) {
                                                            subPhase += 1;
                                                        }
                                                        // Here the legs do follow dropOffset, drawn 2 pixels
                                                        // up into the body, so the whole figure sinks when
                                                        // landed on.
                                                        g.drawImage(enemy2Legs, obstacleX, enemyY[2] + dropOffset + enemy2Body1.getHeight()
                                                                - 2, 20);
                                                        g.drawImage(enemy2Body1, obstacleX, enemyY[2] + dropOffset, 20);

                                                        // As with the ducking enemy, this recovery runs once
                                                        // per lane, up to 3 pixels on frames divisible by 5.
                                                        if (frame % 5 == 0) {
                                                            if (dropOffset > 0) {
                                                                dropOffset--;
                                                            }
                                                        }
                                                        //Defeated once every lane has stomped
                                                        if (hitCount == 3) {
                                                            // The three landings can come from any lanes, as
                                                            // laneHit is cleared at the top of each bounce.
                                                            attackState = 1;
                                                            attackSub = 0;
                                                        }
                                                        break;
                                                    case 1:
                                                        switch (attackSub) {
                                                            case 0:
                                                                g.drawImage(smokeImages[0], obstacleX, enemyY[2], 20);
                                                                attackSub = 1;
                                                                break;
                                                            case 1:
                                                                g.drawImage(smokeImages[1], obstacleX, enemyY[2], 20);
                                                                effectActive = 1;
                                                                // 35 points for the defeat, the same whether it
                                                                // happens while walking or during the throw.
                                                                points += 35;
                                                                attackState = 2;
                                                                break;
                                                        }
                                                        break;
                                                }
                                                break;
                                            case 3:
                                                // phaseTimer also goes up once per lane, gaining 3
                                                // per frame. While the enemy is undefeated it
                                                // reaches 15 on the fifth throwing frame, where
                                                // subPhase becomes 4 and the walk resumes. From the
                                                // first increment on, the thrown-ball block after
                                                // the lane loop runs.
                                                phaseTimer++;
                                                switch (attackState) {
                                                    case 0:
                                                        // During the throw the throwing body is the target:
                                                        // touching it knocks grounded or rising lanes back,
                                                        // and landing on its top strip bounces a falling
                                                        // lane with no hitLane guard.
                                                        g.drawImage(enemy2Legs, obstacleX, enemyY[2] + enemy2Body1.getHeight() - 2, 20);
                                                        g.drawImage(enemy2Body2, obstacleX - 12, enemyY[2] + dropOffset + 3, 20);    //Throwing frame
                                                        switch (laneStates[i]) {
                                                            case 0:
                                                                switch (i) {
                                                                    case 0:
                                                                        hitLane0 = overlapsSprite(playerSprites[animFrame], enemy2Body2,
                                                                                laneX[0] - (playerSprites[animFrame].getWidth() / 2),
                                                                                laneY[0] - playerSprites[animFrame].getHeight(), obstacleX - 12, enemyY[2]
                                                                                        + dropOffset + 3);
                                                                        if (hitLane0) {
                                                                            laneStates[0] = 9;
                                                                        }
                                                                        break;

                                                                    case 1:
                                                                        hitLane1 = overlapsSprite(sisterSprites[animFrame], enemy2Body2,
                                                                                laneX[1] - (sisterSprites[animFrame].getWidth() / 2),
                                                                                laneY[1] - sisterSprites[animFrame].getHeight(), obstacleX - 12, enemyY[2]
                                                                                        + dropOffset + 3);
                                                                        if (hitLane1) {
                                                                            laneStates[1] = 9;
                                                                        }
                                                                        break;

                                                                    case 2:
                                                                        hitLane2 = overlapsSprite(friendSprites[animFrame], enemy2Body2,
                                                                                laneX[2] - (friendSprites[animFrame].getWidth() / 2),
                                                                                laneY[2] - friendSprites[animFrame].getHeight(), obstacleX - 12, enemyY[2]
                                                                                        + dropOffset + 3);
                                                                        if (hitLane2) {
                                                                            laneStates[2] = 9;
                                                                        }
                                                                        break;

                                                                }
                                                                break;
                                                            case 1:
                                                                switch (i) {
                                                                    case 0:
                                                                        hitLane0 = overlapsSprite(playerSprites[9], enemy2Body2,
                                                                                laneX[0] - (playerSprites[9].getWidth() / 2),
                                                                                laneY[0] - playerSprites[9].getHeight(), obstacleX - 12, enemyY[2]
                                                                                        + dropOffset + 3);
                                                                        if (hitLane0) {
                                                                            laneStates[0] = 9;
                                                                        }
                                                                        break;

                                                                    case 1:
                                                                        hitLane1 = overlapsSprite(sisterSprites[9], enemy2Body2,
                                                                                laneX[1] - (sisterSprites[9].getWidth() / 2),
                                                                                laneY[1] - sisterSprites[9].getHeight(), obstacleX - 12, enemyY[2]
                                                                                        + dropOffset + 3);
                                                                        if (hitLane1) {
                                                                            laneStates[1] = 9;
                                                                        }
                                                                        break;

                                                                    case 2:
                                                                        hitLane2 = overlapsSprite(friendSprites[9], enemy2Body2,
                                                                                laneX[2] - (friendSprites[9].getWidth() / 2),
                                                                                laneY[2] - friendSprites[9].getHeight(), obstacleX - 12, enemyY[2]
                                                                                        + dropOffset + 3);
                                                                        if (hitLane2) {
                                                                            laneStates[2] = 9;
                                                                        }
                                                                        break;

                                                                }
                                                                break;
                                                            case 2:
                                                                switch (i) {
                                                                    case 0:
                                                                        // A landing on the throwing body sinks it 1 pixel.
                                                                        hitCheck0 = overlapsFeet(playerSprites[9], enemy2Body2,
                                                                                laneX[0] - (playerSprites[9].getWidth() / 2),
                                                                                laneY[0] - playerSprites[9].getHeight(), obstacleX - 12, enemyY[2]
                                                                                        + dropOffset + 3);
                                                                        if (hitCheck0) {
                                                                            laneStates[0] = 3;
                                                                            if (laneHit[0] == 0) {
                                                                                laneDone[0] = 1;
                                                                                points += 5;
                                                                                hitCount++;
                                                                                laneHit[0]++;
                                                                            }
                                                                            dropOffset += 1;
                                                                        }
                                                                        break;

                                                                    case 1:
                                                                        hitCheck1 = overlapsFeet(sisterSprites[9], enemy2Body2,
                                                                                laneX[1] - (sisterSprites[9].getWidth() / 2),
                                                                                laneY[1] - sisterSprites[9].getHeight(), obstacleX - 12, enemyY[2]
                                                                                        + dropOffset + 3);
                                                                        if (hitCheck1) {
                                                                            laneStates[1] = 3;
                                                                            if (laneHit[1] == 0) {
                                                                                laneDone[1] = 1;
                                                                                points += 5;
                                                                                hitCount++;
                                                                                laneHit[1]++;
                                                                            }
                                                                            dropOffset += 1;
                                                                        }
                                                                        break;

                                                                    case 2:
                                                                        hitCheck2 = overlapsFeet(friendSprites[9], enemy2Body2,
                                                                                laneX[2] - (friendSprites[9].getWidth() / 2),
                                                                                laneY[2] - friendSprites[9].getHeight(), obstacleX - 12, enemyY[2]
                                                                                        + dropOffset + 3);
                                                                        if (hitCheck2) {
                                                                            laneStates[2] = 3;
                                                                            if (laneHit[2] == 0) {
                                                                                laneDone[2] = 1;
                                                                                points += 5;
                                                                                hitCount++;
                                                                                laneHit[2]++;
                                                                            }
                                                                            dropOffset += 1;
                                                                        }
                                                                        break;
                                                                }
                                                                break;
                                                        }
                                                        if (frame % 5 == 0) {
                                                            if (dropOffset > 0) {
                                                                dropOffset--;
                                                            }
                                                        }

                                                        //Defeated once every lane has stomped
                                                        if (hitCount == 3) {
                                                            attackState = 1;
                                                            attackSub = 0;
                                                        }
                                                        // phaseTimer is checked against exactly 15. It rises
                                                        // by one per lane, so it passes through that value
                                                        // on the fifth frame.
                                                        if (phaseTimer == 15) {
                                                            subPhase = 4;
                                                        }
                                                        break;
                                                    case 1:
                                                        switch (attackSub) {
                                                            case 0:
                                                                g.drawImage(smokeImages[0], obstacleX, enemyY[2] + 3, 20);
                                                                attackSub = 1;
                                                                break;
                                                            case 1:
                                                                g.drawImage(smokeImages[1], obstacleX, enemyY[2] + 3, 20);
                                                                effectActive = 1;
                                                                points += 35;
                                                                attackState = 2;
                                                                break;
                                                        }
                                                        break;
                                                }
                                                break;
                                        }
                                    }
                                    //Thrown basketball
                                    if (ballHit == 0 && phaseTimer > 0) {
                                        for (int i = 0; i < laneStates.length; i++) {
                                            switch (laneStates[i]) {
                                                case 0:
                                                    switch (i) {
                                                        case 0:
                                                            hitLane0 = overlapsSprite(playerSprites[animFrame], ball,
                                                                    laneX[0] - (playerSprites[animFrame].getWidth() / 2),
                                                                    laneY[0] - playerSprites[animFrame].getHeight(), obstacleX - 12
                                                                            - ballOffset, dropOffset + 143);
                                                            if (hitLane0) {
                                                                ballHit = 1;
                                                                laneStates[0] = 9;
                                                            }
                                                            break;

                                                        case 1:
                                                            hitLane1 = overlapsSprite(sisterSprites[animFrame], ball,
                                                                    laneX[1] - (sisterSprites[animFrame].getWidth() / 2),
                                                                    laneY[1] - sisterSprites[animFrame].getHeight(), obstacleX - 12
                                                                            - ballOffset, dropOffset + 143);
                                                            if (hitLane1) {
                                                                ballHit = 1;
                                                                laneStates[1] = 9;
                                                            }
                                                            break;

                                                        case 2:
                                                            hitLane2 = overlapsSprite(friendSprites[animFrame], ball,
                                                                    laneX[2] - (friendSprites[animFrame].getWidth() / 2),
                                                                    laneY[2] - friendSprites[animFrame].getHeight(), obstacleX - 12
                                                                            - ballOffset, dropOffset + 143);
                                                            if (hitLane2) {
                                                                ballHit = 1;
                                                                laneStates[2] = 9;
                                                            }
                                                            break;

                                                    }
                                                    break;
                                                case 1:
                                                    switch (i) {
                                                        case 0:
                                                            hitLane0 = overlapsSprite(playerSprites[9], ball,
                                                                    laneX[0] - (playerSprites[9].getWidth() / 2),
                                                                    laneY[0] - playerSprites[9].getHeight(), obstacleX - 12
                                                                            - ballOffset, dropOffset + 143);
                                                            if (hitLane0) {
                                                                ballHit = 1;
                                                                laneStates[0] = 9;
                                                            }
                                                            break;

                                                        case 1:
                                                            hitLane1 = overlapsSprite(sisterSprites[9], ball,
                                                                    laneX[1] - (sisterSprites[9].getWidth() / 2),
                                                                    laneY[1] - sisterSprites[9].getHeight(), obstacleX - 12
                                                                            - ballOffset, dropOffset + 143);
                                                            if (hitLane1) {
                                                                ballHit = 1;
                                                                laneStates[1] = 9;
                                                            }
                                                            break;

                                                        case 2:
                                                            hitLane2 = overlapsSprite(friendSprites[9], ball,
                                                                    laneX[2] - (friendSprites[9].getWidth() / 2),
                                                                    laneY[2] - friendSprites[9].getHeight(), obstacleX - 12
                                                                            - ballOffset, dropOffset + 143);
                                                            if (hitLane2) {
                                                                ballHit = 1;
                                                                laneStates[2] = 9;
                                                            }
                                                            break;

                                                    }
                                                    break;
                                            }
                                        }
                                        // The ball is drawn at y 143, while its test point is
                                        // dropOffset + 143.
                                        g.drawImage(ball, obstacleX - 12 - ballOffset, 143, 20);
                                        // ballOffset grows 3 per frame only while the ball's x is
                                        // 0 or more. After that the ball keeps its offset and
                                        // moves along with the enemy as obstacleX falls.
                                        if (obstacleX - 12 - ballOffset >= 0) {
                                            ballOffset += 3;
                                        }
                                    }
                                    if (effectActive == 1) {
                                        if (effectOffset < 100) {
                                            effectOffset += 4;
                                        } else {
                                            effectActive = 0;
                                        }
                                        //Rising sparks above the smoke
                                        g.drawImage(sparkC, obstacleX + smokeImages[1].getWidth()
                                                - 6, enemyY[2] + 3 - effectOffset, 33);
                                        g.drawImage(sparkD, obstacleX + smokeImages[1].getWidth()
                                                + 6, enemyY[2] + 3 - effectOffset, 33);
                                    }
                                    break;
                                case 10:
                                case 11:
                                    //Enemy1, shooting
                                    if (obstacleX >= -1 * (screenWidth / 3)) {
                                        // The shooter moves 2 pixels a frame.
                                        obstacleX -= 2;
                                    } else {
                                        enemiesPassed++;
                                        resetPositions();
                                        actionTimer = 1 + Math.abs(random.nextInt() % 12);
                                    }
                                    // From the frame obstacleX is within the screen width,
                                    // phaseTimer goes up once per frame. It drives a repeating
                                    // shot: at 5 the muzzle image shows, and from 6 onward the
                                    // bullet flies.
                                    if (obstacleX <= screenWidth) {
                                        phaseTimer++;
                                    }

                                    // Unlike the ducking enemy, the attackState switch sits
                                    // outside the lane loop, so the smoke steps take one frame
                                    // each.
                                    switch (attackState) {
                                        case 0:
                                            // enemyDuckB is drawn 10 pixels higher than
                                            // enemyDuckA, and only while phaseTimer is 6 or 7, the
                                            // two frames after the shot.
                                            if (phaseTimer > 5 && phaseTimer < 8) {
                                                g.drawImage(enemyDuckB, obstacleX - 6, dropOffset + 138, 20);
                                            } else {
                                                g.drawImage(enemyDuckA, obstacleX - 13, dropOffset + 148, 20);
                                            }
                                            //Enemy body/legs part
                                            g.drawImage(enemyLegs, obstacleX, enemyY[1] + enemyBody.getHeight() - 1, 20);
                                            // The legs again stay fixed while the body follows
                                            // dropOffset.
                                            g.drawImage(enemyBody, obstacleX, enemyY[1] + dropOffset, 20);
                                            // Grounded and rising lanes are tested against the
                                            // body with overlapsBody. The head is drawn but never
                                            // tested in this encounter.
                                            for (int i = 0; i < laneStates.length; i++) {
                                                switch (laneStates[i]) {
                                                    case 0:
                                                        switch (i) {
                                                            case 0:
                                                                // A running character that reaches the body is
                                                                // knocked back, the same outcome as being shot.
                                                                hitBody0 = overlapsBody(playerSprites[animFrame], enemyBody,
                                                                        laneX[0] - (playerSprites[animFrame].getWidth() / 2),
                                                                        laneY[0] - playerSprites[animFrame].getHeight(), obstacleX, enemyY[1] + dropOffset);
                                                                if (hitBody0) {
                                                                    laneStates[0] = 9;
                                                                }
                                                                break;

                                                            case 1:
                                                                hitBody1 = overlapsBody(sisterSprites[animFrame], enemyBody,
                                                                        laneX[1] - (sisterSprites[animFrame].getWidth() / 2),
                                                                        laneY[1] - sisterSprites[animFrame].getHeight(), obstacleX, enemyY[1] + dropOffset);
                                                                if (hitBody1) {
                                                                    laneStates[1] = 9;
                                                                }
                                                                break;

                                                            case 2:
                                                                hitBody2 = overlapsBody(friendSprites[animFrame], enemyBody,
                                                                        laneX[2] - (friendSprites[animFrame].getWidth() / 2),
                                                                        laneY[2] - friendSprites[animFrame].getHeight(), obstacleX, enemyY[1] + dropOffset);
                                                                if (hitBody2) {
                                                                    laneStates[2] = 9;
                                                                }
                                                                break;

                                                        }
                                                        break;
                                                    case 1:
                                                        switch (i) {
                                                            case 0:
                                                                hitBody0 = overlapsBody(playerSprites[9], enemyBody,
                                                                        laneX[0] - (playerSprites[9].getWidth() / 2),
                                                                        laneY[0] - playerSprites[9].getHeight(), obstacleX, enemyY[1] + dropOffset);
                                                                if (hitBody0) {
                                                                    laneStates[0] = 9;
                                                                }
                                                                break;

                                                            case 1:
                                                                hitBody1 = overlapsBody(sisterSprites[9], enemyBody,
                                                                        laneX[1] - (sisterSprites[9].getWidth() / 2),
                                                                        laneY[1] - sisterSprites[9].getHeight(), obstacleX, enemyY[1] + dropOffset);
                                                                if (hitBody1) {
                                                                    laneStates[1] = 9;
                                                                }
                                                                break;

                                                            case 2:
                                                                hitBody2 = overlapsBody(friendSprites[9], enemyBody,
                                                                        laneX[2] - (friendSprites[9].getWidth() / 2),
                                                                        laneY[2] - friendSprites[9].getHeight(), obstacleX, enemyY[1] + dropOffset);
                                                                if (hitBody2) {
                                                                    laneStates[2] = 9;
                                                                }
                                                                break;

                                                        }
                                                        break;
                                                    case 2:
                                                        switch (i) {
                                                            case 0:
                                                                hitCheck0 = overlapsFeet(playerSprites[9], enemyBody,
                                                                        laneX[0] - (playerSprites[9].getWidth() / 2),
                                                                        laneY[0] - playerSprites[9].getHeight(), obstacleX, enemyY[1] + dropOffset);
                                                                // Landings need no hitBody guard and sink the body 1
                                                                // pixel per landing frame.
                                                                if (hitCheck0) {
                                                                    laneStates[0] = 3;
                                                                    if (laneHit[0] == 0) {
                                                                        laneDone[0] = 1;
                                                                        points += 5;
                                                                        hitCount++;
                                                                        laneHit[0]++;
                                                                    }
                                                                    dropOffset += 1;
                                                                }
                                                                break;

                                                            case 1:
                                                                hitCheck1 = overlapsFeet(sisterSprites[9], enemyBody,
                                                                        laneX[1] - (sisterSprites[9].getWidth() / 2),
                                                                        laneY[1] - sisterSprites[9].getHeight(), obstacleX, enemyY[1] + dropOffset);
                                                                if (hitCheck1) {
                                                                    laneStates[1] = 3;
                                                                    if (laneHit[1] == 0) {
                                                                        laneDone[1] = 1;
                                                                        points += 5;
                                                                        hitCount++;
                                                                        laneHit[1]++;
                                                                    }
                                                                    dropOffset += 1;
                                                                }
                                                                break;

                                                            case 2:
                                                                hitCheck2 = overlapsFeet(friendSprites[9], enemyBody,
                                                                        laneX[2] - (friendSprites[9].getWidth() / 2),
                                                                        laneY[2] - friendSprites[9].getHeight(), obstacleX, enemyY[1] + dropOffset);
                                                                if (hitCheck2) {
                                                                    laneStates[2] = 3;
                                                                    if (laneHit[2] == 0) {
                                                                        laneDone[2] = 1;
                                                                        points += 5;
                                                                        hitCount++;
                                                                        laneHit[2]++;
                                                                    }
                                                                    dropOffset += 1;
                                                                }
                                                                break;
                                                        }

                                                        break;
                                                }
                                                // As with the other sinking enemies, this recovery
                                                // runs once per lane, up to 3 pixels on frames
                                                // divisible by 5.
                                                if (frame % 5 == 0) {
                                                    if (dropOffset > 0) {
                                                        dropOffset--;
                                                    }
                                                }
                                            }

                                            //Defeated once every lane has stomped
                                            if (hitCount == 3) {
                                                // Three counted landings defeat the shooter; one
                                                // lane bouncing repeatedly can supply all of them.
                                                attackState = 1;
                                                attackSub = 0;
                                            }
                                            //Muzzle flash when the shot is fired
                                            if (phaseTimer == 5) {
                                                // phaseTimer equals 5 for one frame per cycle, so
                                                // the muzzle image is a one-frame flash, and
                                                // resetting ballOffset starts the bullet at the
                                                // muzzle.
                                                ballOffset = 0;
                                                g.drawImage(fire, obstacleX - 22, dropOffset + 143, 20);
                                            }
                                            break;
                                        case 1:
                                            switch (attackSub) {
                                                case 0:
                                                    g.drawImage(smokeImages[0], obstacleX, enemyY[1], 20);
                                                    attackSub = 1;
                                                    break;
                                                case 1:
                                                    g.drawImage(smokeImages[1], obstacleX, enemyY[1], 20);
                                                    effectActive = 1;
                                                    // 50 points for the defeat, the most of any
                                                    // encounter.
                                                    points += 50;
                                                    attackState = 2;
                                                    break;
                                            }
                                            break;
                                    }
                                    //Bullet flight
                                    if (phaseTimer > 5) {
                                        if (ballOffset <= screenWidth) {
                                            ballOffset += 5;
                                        } else {
                                            phaseTimer = 0;
                                        }
                                        // After a bullet has hit a lane, ballHit stays 1 until
                                        // resetPositions, so later shots from the same shooter are
                                        // neither drawn nor tested.
                                        if (ballHit == 0) {
                                            g.drawImage(bullet, obstacleX - 22 - ballOffset, dropOffset + 148, 20);
                                        }

                                        // Only grounded and rising lanes can be shot; lanes in the
                                        // air after state 1 are not tested.
                                        if (ballHit == 0) {
                                            for (int i = 0; i < laneStates.length; i++) {
                                                switch (laneStates[i]) {
                                                    case 0:
                                                        switch (i) {
                                                            case 0:
                                                                // The bullet is tested at the same position it is
                                                                // drawn, 22 pixels left of obstacleX minus
                                                                // ballOffset.
                                                                hitLane0 = overlapsSprite(playerSprites[animFrame], bullet,
                                                                        laneX[0] - (playerSprites[animFrame].getWidth() / 2),
                                                                        laneY[0] - playerSprites[animFrame].getHeight(), obstacleX - 22
                                                                                - ballOffset, dropOffset + 148);
                                                                if (hitLane0) {
                                                                    ballHit = 1;
                                                                    laneStates[0] = 9;
                                                                }
                                                                break;

                                                            case 1:
                                                                hitLane1 = overlapsSprite(sisterSprites[animFrame], bullet,
                                                                        laneX[1] - (sisterSprites[animFrame].getWidth() / 2),
                                                                        laneY[1] - sisterSprites[animFrame].getHeight(), obstacleX - 22
                                                                                - ballOffset, dropOffset + 148);
                                                                if (hitLane1) {
                                                                    ballHit = 1;
                                                                    laneStates[1] = 9;
                                                                }
                                                                break;

                                                            case 2:
                                                                hitLane2 = overlapsSprite(friendSprites[animFrame], bullet,
                                                                        laneX[2] - (friendSprites[animFrame].getWidth() / 2),
                                                                        laneY[2] - friendSprites[animFrame].getHeight(), obstacleX - 22
                                                                                - ballOffset, dropOffset + 148);
                                                                if (hitLane2) {
                                                                    ballHit = 1;
                                                                    laneStates[2] = 9;
                                                                }
                                                                break;

                                                        }
                                                        break;
                                                    case 1:
                                                        switch (i) {
                                                            case 0:
                                                                hitLane0 = overlapsSprite(playerSprites[9], bullet,
                                                                        laneX[0] - (playerSprites[9].getWidth() / 2),
                                                                        laneY[0] - playerSprites[9].getHeight(), obstacleX - 22
                                                                                - ballOffset, dropOffset + 148);
                                                                if (hitLane0) {
                                                                    ballHit = 1;
                                                                    laneStates[0] = 9;
                                                                }
                                                                break;

                                                            case 1:
                                                                hitLane1 = overlapsSprite(sisterSprites[9], bullet,
                                                                        laneX[1] - (sisterSprites[9].getWidth() / 2),
                                                                        laneY[1] - sisterSprites[9].getHeight(), obstacleX - 22
                                                                                - ballOffset, dropOffset + 148);
                                                                if (hitLane1) {
                                                                    ballHit = 1;
                                                                    laneStates[1] = 9;
                                                                }
                                                                break;

                                                            case 2:
                                                                hitLane2 = overlapsSprite(friendSprites[9], bullet,
                                                                        laneX[2] - (friendSprites[9].getWidth() / 2),
                                                                        laneY[2] - friendSprites[9].getHeight(), obstacleX - 22
                                                                                - ballOffset, dropOffset + 148);
                                                                if (hitLane2) {
                                                                    ballHit = 1;
                                                                    laneStates[2] = 9;
                                                                }
                                                                break;

                                                        }
                                                        break;
                                                }
                                            }
                                        }
                                    }
                                    // The effect rises from enemyY[1], the body's top before
                                    // sinking.
                                    if (effectActive == 1) {
                                        if (effectOffset < 100) {
                                            effectOffset += 4;
                                        } else {
                                            effectActive = 0;
                                        }
                                        //Rising sparks above the smoke
                                        g.drawImage(sparkD, obstacleX + smokeImages[1].getWidth()
                                                - 6, enemyY[1] - effectOffset, 33);
                                        g.drawImage(sparkA, obstacleX + smokeImages[1].getWidth()
                                                + 6, enemyY[1] - effectOffset, 33);
                                    }
                                    break;
                                case 12:
                                    // subState 0 is the setup step. subState 1 to 3 then picks
                                    // vehicleImages[subState - 1] and runs the same code for all
                                    // three.
                                    switch (subState) {
                                        case 0:
                                            //Healing vehicles only come when damaged
                                            if (damage == 0) {
                                                // With no damage the healing vehicle is skipped at
                                                // once. The new roll uses % 11, giving 1 to 11,
                                                // which leaves out 12, so the skip cannot repeat on
                                                // the next frame.
                                                resetPositions();
                                                actionTimer = 1 + Math.abs(random.nextInt() % 11);
                                            } else {
                                                // The vehicle image is chosen here, and every
                                                // healing vehicle behaves the same apart from its
                                                // image.
                                                subState = 1 + Math.abs(random.nextInt() % 3);
                                            }
                                            break;
                                        case 1:
                                        case 2:
                                        case 3:
                                            // The vehicle moves 2 pixels a frame, like the bin,
                                            // and its exit does not count toward enemiesPassed.
                                            if (obstacleX >= -1 * (screenWidth / 3)) {
                                                obstacleX -= 2;
                                            } else {
                                                resetPositions();
                                                actionTimer = 1 + Math.abs(random.nextInt() % 12);
                                                // The break matters: resetPositions sets subState to
                                                // 0, and carrying on to the drawing code would index
                                                // vehicleImages with -1.
                                                break;
                                            }
                                            // Once a lane has touched the vehicle, attackState 1
                                            // has no case, so the vehicle is neither drawn nor
                                            // tested while obstacleX runs out.
                                            switch (attackState) {
                                                case 0:
                                                    // The vehicle floats with its top at a third of the
                                                    // screen height, and the tests use that same
                                                    // top-left point.
                                                    g.drawImage(vehicleImages[subState - 1], obstacleX, screenHeight / 3, 20);
                                                    // The loop condition also checks attackState, so
                                                    // after the first lane touches the vehicle the later
                                                    // lanes are not tested and healing happens once.
                                                    for (int i = 0; i < laneStates.length && attackState == 0; i++) {
                                                        switch (i) {
                                                            case 0:
                                                                // Every lane is tested with sprite 9 whatever its
                                                                // state, including grounded and knocked-back lanes.
                                                                hitLane0 = overlapsSprite(playerSprites[9], vehicleImages[subState - 1], laneX[0]
                                                                                - (playerSprites[9].getWidth() / 2), laneY[0] - playerSprites[9].getHeight(), obstacleX,
                                                                        screenHeight / 3);
                                                                if (hitLane0) {
                                                                    switch (subState) {
                                                                        case 1:
                                                                            // Every vehicle heals 10 whenever any damage is
                                                                            // present, whichever subState chose it. From 5
                                                                            // damage this gives -5, which the clamp before the
                                                                            // health bar turns into 0.
                                                                            if (damage > 0) {
                                                                                damage -= 10;
                                                                            }
                                                                            break;
                                                                        case 2:
                                                                            if (damage > 0) {
                                                                                damage -= 10;
                                                                            }
                                                                            break;
                                                                        case 3:
                                                                            if (damage > 0) {
                                                                                damage -= 10;
                                                                            }
                                                                            break;
                                                                    }
                                                                    // Lane 0's touch earns 5 points and lanes 1 and 2
                                                                    // earn 10. All three start the lane's score spark.
                                                                    laneDone[0] = 1;
                                                                    points += 5;
                                                                    attackState = 1;
                                                                }
                                                                break;

                                                            case 1:
                                                                hitLane1 = overlapsSprite(sisterSprites[9], vehicleImages[subState - 1], laneX[1]
                                                                                - (sisterSprites[9].getWidth() / 2), laneY[1] - sisterSprites[9].getHeight(), obstacleX,
                                                                        screenHeight / 3);
                                                                if (hitLane1) {
                                                                    switch (subState) {
                                                                        case 1:
                                                                            if (damage > 0) {
                                                                                damage -= 10;
                                                                            }
                                                                            break;
                                                                        case 2:
                                                                            if (damage > 0) {
                                                                                damage -= 10;
                                                                            }
                                                                            break;
                                                                        case 3:
                                                                            if (damage > 0) {
                                                                                damage -= 10;
                                                                            }
                                                                            break;
                                                                    }
                                                                    laneDone[1] = 1;
                                                                    points += 10;
                                                                    attackState = 1;
                                                                }
                                                                break;

                                                            case 2:
                                                                hitLane2 = overlapsSprite(friendSprites[9], vehicleImages[subState - 1], laneX[2]
                                                                                - (friendSprites[9].getWidth() / 2), laneY[2] - friendSprites[9].getHeight(), obstacleX,
                                                                        screenHeight / 3);
                                                                if (hitLane2) {
                                                                    switch (subState) {
                                                                        case 1:
                                                                            if (damage > 0) {
                                                                                damage -= 10;
                                                                            }
                                                                            break;
                                                                        case 2:
                                                                            if (damage > 0) {
                                                                                damage -= 10;
                                                                            }
                                                                            break;
                                                                        case 3:
                                                                            if (damage > 0) {
                                                                                damage -= 10;
                                                                            }
                                                                            break;
                                                                    }
                                                                    laneDone[2] = 1;
                                                                    points += 10;
                                                                    attackState = 1;
                                                                }
                                                                break;

                                                        }
                                                    }
                                                    break;
                                            }
                                            break;
                                    }
                                    break;
                            }

                            //Level number display
                            if (enemiesPassed == 10) {
                                // This block follows the encounter switch inside phase 0, so the
                                // current encounter keeps running while the banner shows. timer
                                // counts 30 frames, and the images flash on even frames.
                                if (timer < 30) {
                                    if (timer == 0) {
                                        // roundCounter advances only on the banner's first frame.
                                        // On 4, 8 and each later multiple of 4, phase switches to
                                        // 1, whose banner takes over the rest of the timer; levels
                                        // 1 to 3 never trigger it.
                                        roundCounter++;
                                        if (roundCounter > 1) {
                                            if (roundCounter % 4 == 0) {
                                                phase = 1;
                                            }
                                        }
                                    }
                                    timer++;
                                    if (timer > 0) {
                                        if (frame % 2 == 0) {
                                            g.drawImage(levelTitle, screenWidth / 2, 30, 17);
                                            // Digits are centred: one digit in the middle, two
                                            // digits 11 pixels either side, three at -22, 0 and
                                            // +22. For roundCounter 12, digitImages[1] goes at
                                            // centre - 11 and digitImages[12 - 10], which is
                                            // digitImages[2], at centre + 11.
                                            if (roundCounter >= 0 && roundCounter <= 9) {
                                                g.drawImage(digitImages[roundCounter], screenWidth / 2, 50, 17);
                                            } else if (roundCounter >= 10 && roundCounter <= 99) {
                                                g.drawImage(digitImages[roundCounter / 10], screenWidth / 2 - 11, 50, 17);
                                                g.drawImage(digitImages[roundCounter - (roundCounter / 10 * 10)],
                                                        screenWidth / 2 + 11, 50, 17);
                                            } else if (roundCounter >= 100 && roundCounter <= 999) {
                                                g.drawImage(digitImages[roundCounter / 100], screenWidth / 2 - 22, 50,
                                                        17);
                                                g.drawImage(digitImages[(roundCounter - (roundCounter / 100 * 100))
                                                        / 10], screenWidth / 2, 50, 17);
                                                g.drawImage(digitImages[(roundCounter - (roundCounter / 100 * 100))
                                                        - (((roundCounter - (roundCounter / 100 * 100))
                                                        / 10) * 10)], screenWidth / 2 + 22, 50, 17);
                                            }
                                        }
                                    }
                                } else {
                                    timer = 0;
                                    // Clearing enemiesPassed hides the banner until ten more
                                    // enemies have left the screen.
                                    enemiesPassed = 0;
                                }
                            }
                            break;

                        case 1:
                            //Bonus Round
                            if (enemiesPassed == 10) {
                                // Phase 1 only shows the bonus and level images for the frames
                                // left on the 30-frame timer, then starts phase 2. No encounter
                                // moves or collides meanwhile, although the lanes still run and
                                // jump.
                                if (timer < 30) {
                                    timer++;
                                    if (frame % 2 == 0) {    //Display Bonus
                                        g.drawImage(bonusImage, screenWidth / 2, 30, 17);
                                        g.drawImage(levelTitle, screenWidth / 2, 50, 17);
                                    }
                                } else {
                                    // endState 0 makes phase 2 run its setup first. enemiesPassed
                                    // drops to 0 so no banner shows during the bonus round.
                                    timer = 0;
                                    phase = 2;
                                    endState = 0;
                                    enemiesPassed = 0;
                                }
                            }
                            break;
                        case 2:
                            switch (endState) {
                                case 0:    //Setup
                                    // endState 1, 2 and 3 all run the same code, so this roll only
                                    // has to leave setup. Vehicle 0 starts at x 206 with a random
                                    // type of 0 or 1 and a top y from 30 to 99.
                                    endState = 1 + Math.abs(random.nextInt() % 3);
                                    bonusVehicleType[0] = Math.abs(random.nextInt() % 2);
                                    bonusVehicleCaught[0] = 0;
                                    bonusVehicleX[0] = 206;
                                    bonusVehicleY[0] = 30 + Math.abs(random.nextInt() % 70);
                                    break;
                                case 1:
                                case 2:
                                case 3:
                                    // Every vehicle still at x -50 or more moves 5 pixels left,
                                    // including entries still parked at 500 by resetPositions.
                                    for (int i = 0; i < bonusVehicleX.length; i++) {
                                        if (bonusVehicleX[i] >= -50) {
                                            bonusVehicleX[i] -= 5;
                                            //Spawn the next vehicle 50 pixels behind
                                            if (i < bonusVehicleX.length - 1) {
                                                // When vehicle i is exactly at 176, six frames after
                                                // starting at 206, vehicle i + 1 is placed 50 pixels
                                                // behind it at 226. Vehicles therefore follow each
                                                // other ten frames apart. The exact match needs
                                                // start positions that differ from 176 by a multiple
                                                // of 5.
                                                if (bonusVehicleX[i] == 176) {
                                                    bonusVehicleCaught[i + 1] = 0;
                                                    bonusVehicleType[i
                                                            + 1] = Math.abs(random.nextInt() % 2);
                                                    bonusVehicleX[i + 1] = bonusVehicleX[i] + 50;
                                                    bonusVehicleY[i + 1] = 30 + Math.abs(random.nextInt() % 70);
                                                }
                                            }
                                            // An uncaught vehicle is drawn and tested against each
                                            // lane's sprite 9 until one lane touches it. From then
                                            // on the vehicle is drawn as a pair of sparks instead.
                                            if (bonusVehicleCaught[i] == 0) {
                                                g.drawImage(vehicleImages[bonusVehicleType[i]],
                                                        bonusVehicleX[i], bonusVehicleY[i], 20);
                                                for (int lane = 0; lane < laneStates.length && bonusVehicleCaught[i] == 0; lane++) {
                                                    switch (lane) {
                                                        case 0:
                                                            hitLane0 = overlapsSprite(playerSprites[9], vehicleImages[bonusVehicleType[i]],
                                                                    laneX[0] - (playerSprites[9].getWidth() / 2),
                                                                    laneY[0] - playerSprites[9].getHeight(), bonusVehicleX[i],
                                                                    bonusVehicleY[i]);
                                                            if (hitLane0) {
                                                                bonusVehicleCaught[i] = 1;
                                                                // A catch adds 10 to bonus rather than to points.
                                                                // The two are only added together for display and
                                                                // for finalScore.
                                                                bonus += 10;
                                                            }
                                                            break;
                                                        case 1:
                                                            hitLane1 = overlapsSprite(sisterSprites[9], vehicleImages[bonusVehicleType[i]],
                                                                    laneX[1] - (sisterSprites[9].getWidth() / 2),
                                                                    laneY[1] - sisterSprites[9].getHeight(), bonusVehicleX[i],
                                                                    bonusVehicleY[i]);
                                                            if (hitLane1) {
                                                                bonusVehicleCaught[i] = 1;
                                                                bonus += 10;
                                                            }
                                                            break;
                                                        case 2:
                                                            hitLane2 = overlapsSprite(friendSprites[9], vehicleImages[bonusVehicleType[i]],
                                                                    laneX[2] - (friendSprites[9].getWidth() / 2),
                                                                    laneY[2] - friendSprites[9].getHeight(), bonusVehicleX[i],
                                                                    bonusVehicleY[i]);
                                                            if (hitLane2) {
                                                                bonusVehicleCaught[i] = 1;
                                                                bonus += 10;
                                                            }
                                                            break;
                                                    }
                                                }
                                            } else {
                                                g.drawImage(sparkB, bonusVehicleX[i] - 5, bonusVehicleY[i], 33);
                                                g.drawImage(sparkA, bonusVehicleX[i] + 5, bonusVehicleY[i], 33);
                                            }
                                        }
                                        // A vehicle that has passed -50 wraps back to 206 at a new
                                        // height, keeping its type and caught flag.
                                        if (bonusVehicleX[i] < -50) {
                                            bonusVehicleX[i] = 206;
                                            bonusVehicleY[i] = 30 + Math.abs(random.nextInt() % 70);
                                        }
                                    }
                                    break;
                            }
                            //End the bonus round after 150 frames
                            if (bonusTimer < 150) {
                                // bonusTimer ends the bonus round after 150 frames. It is cleared
                                // only by resetPositions.
                                bonusTimer++;
                            } else {
                                // timer is set to 1 rather than 0, so phase 0 finishes the level
                                // banner without passing through timer 0. roundCounter is
                                // therefore not advanced again, and phase is not sent back to the
                                // bonus.
                                enemiesPassed = 10;
                                phase = 0;
                                timer = 1;
                            }
                            break;

                    }
                    // bgScroll runs from 0 to 1308 and wraps, matching the 1308-pixel offset of
                    // the second building copy. It also gates the first encounter roll, which
                    // happens only at 0.
                    if (bgScroll < 1308) {
                        bgScroll++;
                    } else {
                        bgScroll = 0;
                    }

                    //Top bar
                    g.setColor(45, 75, 115);
                    // The bar is drawn after the playfield, so it covers anything that rose into
                    // the top 22 rows, such as sparks. The health and score text goes on top of
                    // it.
                    g.fillRect(0, 0, screenWidth, 22);

                    //Passing car along the bottom
                    switch (passingCarState) {
                        // The car at the bottom edge is only scenery and is never tested. On
                        // frames divisible by 150 with no car running, one of two directions is
                        // chosen.
                        case 0:    //Chance of start
                            if (frame % 150 == 0) {
                                passingCarState = 1 + Math.abs(random.nextInt() % 2);
                            }
                            break;
                        case 1:
                            // The car starts a full screen width off the left side and drives
                            // right 8 pixels a frame until it is a full width past the right side.
                            passingCarX = (-1 * screenWidth);
                            passingCarState = 3;
                            break;
                        case 2:
                            // The car starts a full screen width past the right side and drives
                            // left until it is a full width off the left side.
                            passingCarX = (screenWidth + screenWidth);
                            passingCarState = 4;
                            break;
                        case 3:
                            if (passingCarX < (screenWidth + screenWidth)) {
                                passingCarX += 8;
                            } else {
                                passingCarState = 0;
                            }
                            // Anchor 33 stands the car's bottom centre 5 pixels above the bottom
                            // of the screen.
                            g.drawImage(carRight, passingCarX, screenHeight - 5, 33);
                            break;
                        case 4:
                            if (passingCarX >= (-1 * screenWidth)) {
                                passingCarX -= 8;
                            } else {
                                passingCarState = 0;
                            }
                            g.drawImage(carLeft, passingCarX, screenHeight - 5, 33);
                            break;
                    }
                    TextRenderer.drawText(g, "health", 8, 8, 0);
                    // The displayed score is points plus bonus, the same sum endRound stores.
                    TextRenderer.drawText(g, "score:" + (points + bonus), 100, 8, 0);
                    //Health system
                    if (damage < 0) {
                        // The clamp is needed because vehicle healing subtracts 10 from any
                        // positive damage.
                        damage = 0;
                    }
                    g.setColor(255, 255, 255);
                    g.fillRect(45, 8, 50, 4);
                    g.setColor(255, 0, 0);
                    // The health bar spans x 45 to 95: white underneath, red for 50 - damage. Each
                    // 5-damage knockback removes a tenth of it, so ten knockbacks empty it.
                    g.fillRect(45, 8, 50 - damage, 4);
                    g.setColor(0, 0, 0);
                    g.drawRect(45, 8, 50, 4);
                    //Screen death
                    if (damage >= 50) {
                        // At 50 damage the run ends. endRound switches the display to the menu,
                        // and this paint still finishes drawing the frame.
                        damage = 50;
                        endRound();
                    }
                    break;
            }
        } else {
            //Paused screen
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
            // The paused banner is drawn over whatever is already on the canvas; nothing else is
            // cleared or advanced.
            g.setColor(255, 255, 255);
            g.fillRect(0, screenHeight / 2 - 10, screenWidth, 20);
            g.setColor(0, 0, 0);
            g.drawString("PAUSED", screenWidth / 2, screenHeight / 2 - 8, 17);
        }
    }


    //Key Pressed function
    public final void keyPressed(int keyCode) {
        // Either pause key toggles pause and repaints, so the banner appears or disappears at
        // once. Every other key acts only while unpaused. The lane keys start a jump, and the
        // remaining listed keys return without changing anything.
        switch (keyCode) {
            //Right soft key or #: toggle pause
            case -7:
            case KEY_POUND:
                // Pausing works in any state and is the only key that does anything while paused.
                paused = !paused;
                repaint();
                break;
            //Left soft key or *: exit to the main menu
            case -6:
            case KEY_STAR:
                // Leaving for the menu is refused while paused and outside state 0.
                if (!paused && state == 0) {
                    // The game class's screenState is set to 15 here, and to 17 by endRound; these
                    // are the two values this screen sets when it hands the display to the menu.
                    GhettoGirls_N60.screenState = 15;
                    game.display.setCurrent(game.menu);
                    return;
                }
                break;
            // These keys return at once when unpaused and only break when paused, so neither path
            // changes any state.
            case -5:
            case KEY_NUM5:
                if (!paused) {
                    return;
                }
                break;
            case -4:
            case KEY_NUM6:
                if (!paused) {
                    return;
                }
                break;
            case -3:
            case KEY_NUM4:
                if (!paused) {
                    return;
                }
                break;
            case -2:
            case KEY_NUM8:
                if (!paused) {
                    return;
                }
                break;
            //Up or 2: middle lane jumps
            case -1:
            case KEY_NUM2:
                if (!paused) {
                    switch (state) {
                        case 0:
                            // A jump starts only from state 0, so a lane cannot restart a jump in
                            // mid-air or while knocked back. paint then lifts it 8 pixels a frame.
                            if (laneStates[1] == 0) {
                                laneStates[1] = 1;
                            }
                            break;
                    }
                    return;
                }
                break;
            case KEY_NUM0:
                if (!paused) {
                    return;
                }
                break;
            //1: back lane jumps
            case KEY_NUM1:
                if (!paused) {
                    switch (state) {
                        case 0:
                            // KEY_NUM1 drives lane 2, the lane under the image loaded from /1.png.
                            if (laneStates[2] == 0) {
                                laneStates[2] = 1;
                            }
                            break;
                    }
                    return;
                }
                break;
            //3: front lane jumps
            case KEY_NUM3:
                if (!paused) {
                    switch (state) {
                        case 0:
                            if (laneStates[0] == 0) {
                                laneStates[0] = 1;
                            }
                            break;
                    }
                    return;
                }
                break;
            case KEY_NUM7:
                if (!paused) {
                    return;
                }
                break;
            case KEY_NUM9:
                if (!paused) {
                    return;
                }
                break;
        }
    }

    /**
     * Key releases are ignored; a jump depends only on the press.
     */
    public final void keyReleased(int keyCode) {
    }

    /**
     * Restores a whole run: encounter state through resetPositions, then each lane's state,
     * offsets, flash counters and positions from the initial arrays, and finally the scroll,
     * score, damage, banner and phase counters. tick, paused and state keep their values.
     */
    final void reset() {
        //Do lane settings here
        resetPositions();
        for (int i = 0; i < laneStates.length; i++) {
            laneStates[i] = 0;
            laneOffset[i] = 0;
            laneVelY[i] = 0;
            laneFrame[i] = 0;
            laneFlag[i] = 0;
            laneX[i] = initialLaneX[i];
            laneY[i] = initialLaneY[i];
            // enemyY is restored here too; the sinking effect lives in dropOffset, so these values
            // are not changed during play.
            enemyY[i] = initialEnemyY[i];
        }
        animFrame = 0;
        bgScroll = 0;
        actionTimer = 0;
        subState = 0;
        bgOffset = 0;
        bgDir = 0;
        points = 0;
        frame = 0;
        finalScore = 0;
        damage = 0;
        passingCarX = 0;
        passingCarState = 0;
        baseY = 165;
        timer = 0;
        // Starting at 10 rather than 0 makes the first paint show the level banner and raise
        // roundCounter to 1.
        enemiesPassed = 10;
        endState = 0;
        bonus = 0;
        roundCounter = 0;
        phase = 0;
    }

    /**
     * Stores points plus bonus in finalScore, sets screenState to 17 and shows the game's menu
     * screen. The run's fields keep their values until reset is called.
     */
    private void endRound() {
        finalScore = points + bonus;
        GhettoGirls_N60.screenState = 17;
        game.display.setCurrent(game.menu);
    }

    /**
     * Clears everything tied to one encounter or bonus round and moves obstacleX back to 235. Lane
     * positions and states are left alone, so a character in mid-jump carries on into the next
     * encounter.
     */
    private void resetPositions() {
        // All six bonus vehicles are parked at x 500, uncaught, with type 0.
        for (int i = 0; i < bonusVehicleX.length; i++) {
            bonusVehicleX[i] = 500;
            bonusVehicleY[i] = 0;
            bonusVehicleType[i] = 0;
            bonusVehicleCaught[i] = 0;
        }

        // Clearing laneDone and laneAnim stops any score spark still rising.
        for (int i = 0; i < laneDone.length; i++) {
            laneDone[i] = 0;
            laneAnim[i] = 0;
        }
        // ballHit, bonusTimer and the spark effect all start fresh, so the next encounter can
        // throw, shoot and show its defeat effect again.
        ballHit = 0;
        bonusTimer = 0;
        effectActive = 0;
        effectOffset = 0;
        obstacleX = 235;
        subPhase = 0;
        phaseTimer = 0;
        ballOffset = 0;
        hitCount = 0;
        dropOffset = 0;
        attackState = 0;
        attackSub = 0;
        laneHit[0] = 0;
        laneHit[1] = 0;
        laneHit[2] = 0;
        // subState returns to 0, so a healing vehicle runs its damage check again the next time
        // one is rolled.
        subState = 0;
        hitLane0 = false;
        hitLane1 = false;
        hitLane2 = false;
        hitCheck0 = false;
        hitCheck1 = false;
        hitCheck2 = false;
        hitBody0 = false;
        hitBody1 = false;
        hitBody2 = false;
    }

    /**
     * Asks MIDP to repaint the whole canvas. Since paint both advances and draws, each paint this
     * leads to moves the game one step.
     */
    public final void refresh() {
        repaint(0, 0, screenWidth, screenHeight);
    }
}
