/*
 * Keeps the game's images, four Vectors and the background music player in one shared instance.
 * loadImages fills the fields: digit and label images are rendered through GameApp in one font,
 * and the rest are read from PNG resources. Each PNG has its own try block, so a missing file
 * leaves only that field null and loading goes on. releaseImages sets the fields back to null, so
 * code such as CharacterMover that reads them sees null until loadImages runs again. play and stop
 * drive a looping player that is built once from a WAV resource.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

import com.jarbull.jbf.GameApp;

final public class GameResources {

    /**
     * Null until the first loadImages call, replaced with empty Vectors on each call, and set to
     * null again by releaseImages.
     */
    Vector sprites,bullets,arrows,effects;
//Images
    Image 

     digit0Image = null, digit1Image = null, digit2Image = null, digit3Image = null,digit4Image = null, digit5Image = null, digit6Image = null, digit7Image = null,digit8Image = null,digit9Image = null, menuText = null,levelText = null, gameOverText = null, pressFireText = null, goGateText = null, collectText = null,
   
fireTrapImage=null,thornImage=null,kontrolKoluImage=null, boatImage=null,case2Image=null,  gold2Image=null, keyGameImage=null, boundImage=null,
case1Image=null,canImage=null,keyBar1Image=null,keyBar2Image=null,gold1Image=null,
                
 timeLogoImage=null,  upArrowImage=null, downArrowImage=null,leftArrowImage=null,rightArrowImage=null,fireImage=null,

 barSonImage=null,

arrowImage=null,ondenImage=null,arkadanImage=null,soldanImage=null,sagdanImage=null,onokImage=null,arkaokImage=null,solokImage=null,sagokImage=null,

enemyOkcuSagImage=null,enemyOkcuSolImage=null,enemyOkcuArkaImage=null,enemyOkcuOnImage=null,

enemySag1Image=null,enemySol1Image=null,enemyArka1Image=null,enemyOn1Image=null,

enemySag2Image=null,enemySol2Image=null,enemyOn2Image=null,enemyArka2Image=null,

okImage=null,yayImage=null,okyayImage=null,

kurtSagImage=null,kurtSolImage=null,kurtOnImage=null,kurtArkaImage=null,

ayiSagImage=null,ayiSolImage=null,ayiArkaImage=null,ayiOnImage=null;







    GameScreen game;

    /**
     * Private, so the static instance built at class initialization is the only one.
     */
    private GameResources() {
        
    }

    public void setGame(GameScreen game) {
        this.game = game;
    }

    /**
     * Returns the instance created when the class is initialized, so it is never null and is the
     * same object on every call.
     */
    public static GameResources getInstance() {
        return instance;
    }
    /**
     * The text images come first and have no try block, so an exception from createTextImage ends
     * the method before any PNG or Vector is set up.
     */
    public void loadImages() {


        // Create Digits
        digit0Image = GameApp.getInstance().createTextImage("0", "myFontGolgeli");
        digit1Image = GameApp.getInstance().createTextImage("1", "myFontGolgeli");
        digit2Image = GameApp.getInstance().createTextImage("2", "myFontGolgeli");
        digit3Image = GameApp.getInstance().createTextImage("3", "myFontGolgeli");
        digit4Image = GameApp.getInstance().createTextImage("4", "myFontGolgeli");
        digit5Image = GameApp.getInstance().createTextImage("5", "myFontGolgeli");
        digit6Image = GameApp.getInstance().createTextImage("6", "myFontGolgeli");
        digit7Image = GameApp.getInstance().createTextImage("7", "myFontGolgeli");
        digit8Image = GameApp.getInstance().createTextImage("8", "myFontGolgeli");
        digit9Image = GameApp.getInstance().createTextImage("9", "myFontGolgeli");

        menuText = GameApp.getInstance().createTextImage("MENU", "myFontGolgeli");

        levelText = GameApp.getInstance().createTextImage("LEVEL: ", "myFontGolgeli");
        // The leading and trailing spaces are part of the rendered text, so they widen the
        // resulting image.
        gameOverText = GameApp.getInstance().createTextImage("    GAME OVER  ", "myFontGolgeli");
        goGateText = GameApp.getInstance().createTextImage("     Go Gate ", "myFontGolgeli");
        collectText=GameApp.getInstance().createTextImage(" Collect all items!!!  ", "myFontGolgeli");
        // The escaped quotes appear in the image, so the label shows FIRE inside double quotes.
        pressFireText = GameApp.getInstance().createTextImage("    Press \"FIRE\"  ", "myFontGolgeli");



        try {
            // From here on, an IOException only prints a stack trace and leaves that field null,
            // so any image field may be null after loading.
            fireTrapImage = Image.createImage("/fireTrap.png");
        } catch (IOException err) {
            err.printStackTrace();
        }
        try {
            thornImage = Image.createImage("/thorn.png");
        } catch (IOException err) {
            err.printStackTrace();
        }
        try {
            kontrolKoluImage = Image.createImage("/kontrol_kolu.png");
        } catch (IOException err) {
            err.printStackTrace();
        }
        try {
            boatImage = Image.createImage("/boat.png");
        } catch (IOException err) {
            err.printStackTrace();
        }
        try {
            // Resource paths differ: some files sit at the jar root and others under /gameImages/,
            // and a wrong prefix leaves the field null.
            case2Image = Image.createImage("/gameImages/case2.png");
        } catch (IOException err) {
            err.printStackTrace();
        }
        try {
            gold2Image = Image.createImage("/gameImages/gold2.png");
        } catch (IOException err) {
            err.printStackTrace();
        }
        try {
            keyGameImage = Image.createImage("/keyGame.png");
        } catch (IOException err) {
            err.printStackTrace();
        }
        try {
            boundImage = Image.createImage("/bound.png");
        } catch (IOException err) {
            err.printStackTrace();
        }
        try {
            case1Image = Image.createImage("/gameImages/case1.png");
        } catch (IOException err) {
            err.printStackTrace();
        }
        try {
            canImage= Image.createImage("/gameImages/can.png");
        } catch (IOException err) {
            err.printStackTrace();
        }

        // keyBar1Image and keyBar2Image are read from the jar root, not from /gameImages/.
        try {
            keyBar1Image = Image.createImage("/keyBar1.png");
        } catch (IOException err) {
            err.printStackTrace();
        }
        try {
            keyBar2Image = Image.createImage("/keyBar2.png");
        } catch (IOException err) {
            err.printStackTrace();
        }
        try {
            gold1Image = Image.createImage("/gameImages/gold1.png");
        } catch (IOException err) {
            err.printStackTrace();
        }
        try {
            timeLogoImage = Image.createImage("/timeLogo.png");
        } catch (IOException err) {
            err.printStackTrace();
        }
        try {
            upArrowImage = Image.createImage("/upArrow.png");
        } catch (IOException err) {
            err.printStackTrace();
        }
        try {
            downArrowImage = Image.createImage("/downArrow.png");
        } catch (IOException err) {
            err.printStackTrace();
        }
        try {
            leftArrowImage = Image.createImage("/leftArrow.png");
        } catch (IOException err) {
            err.printStackTrace();
        }
        try {
            rightArrowImage = Image.createImage("/rightArrow.png");
        } catch (IOException err) {
            err.printStackTrace();
        }

        try {
            fireImage = Image.createImage("/fire.png");
        } catch (IOException err) {
            err.printStackTrace();
        }

        try {
            // The hyphen in bar-son.png is part of the resource name, unlike the field name.
            barSonImage = Image.createImage("/bar-son.png");
        } catch (IOException err) {
            err.printStackTrace();
        }


        try {
            // These player sheets feed Sprite objects that cut them into 25x30 frames, as
            // CharacterMover does. A Sprite rejects an image whose width or height is not a whole
            // multiple of the frame size, so these PNGs must keep such dimensions.
            arrowImage=Image.createImage("/gameImages/arrow.png");
        } catch (IOException err) { err.printStackTrace(); }
        try {
            // ondenImage also serves as CharacterMover's starting sheet, so it has to be loaded
            // before a CharacterMover is constructed.
            ondenImage=Image.createImage("/gameImages/onden.png");
        } catch (IOException err) { err.printStackTrace(); }
        try {
            arkadanImage=Image.createImage("/gameImages/arkadan.png");
        } catch (IOException err) { err.printStackTrace(); }
        try {
            soldanImage=Image.createImage("/gameImages/soldan.png");
        } catch (IOException err) { err.printStackTrace(); }
        try {
            sagdanImage=Image.createImage("/gameImages/sagdan.png");
        } catch (IOException err) { err.printStackTrace(); }
        try {
            // The onok, arkaok, solok and sagok sheets are loaded as a set of four, one per
            // direction suffix used elsewhere in this class.
            onokImage=Image.createImage("/gameImages/onok.png");
        } catch (IOException err) { err.printStackTrace(); }
        try {
            arkaokImage=Image.createImage("/gameImages/arkaok.png");
        } catch (IOException err) { err.printStackTrace(); }
        try {
            solokImage=Image.createImage("/gameImages/solok.png");
        } catch (IOException err) { err.printStackTrace(); }
        try {
            sagokImage=Image.createImage("/gameImages/sagok.png");
        } catch (IOException err) { err.printStackTrace(); }

        try {
            // The enemyOkcu sheets come in four directions (Sag, Sol, On, Arka), the same suffix
            // pattern used by the enemy, kurt and ayi groups below.
            enemyOkcuSagImage=Image.createImage("/gameImages/enemyOkcuSag.png");
        } catch (IOException err) { err.printStackTrace(); }
        try {
            enemyOkcuSolImage=Image.createImage("/gameImages/enemyOkcuSol.png");
        } catch (IOException err) { err.printStackTrace(); }
        try {
            enemyOkcuOnImage=Image.createImage("/gameImages/enemyOkcuOn.png");
        } catch (IOException err) { err.printStackTrace(); }
        try {
            enemyOkcuArkaImage=Image.createImage("/gameImages/enemyOkcuArka.png");
        } catch (IOException err) { err.printStackTrace(); }


        try {
            // Two enemy sets, 1 and 2, each with the same four direction images.
            enemySag1Image=Image.createImage("/gameImages/enemySag1.png");
        } catch (IOException err) { err.printStackTrace(); }
        try {
            enemySol1Image=Image.createImage("/gameImages/enemySol1.png");
        } catch (IOException err) { err.printStackTrace(); }
        try {
            enemyOn1Image=Image.createImage("/gameImages/enemyOn1.png");
        } catch (IOException err) { err.printStackTrace(); }
        try {
            enemyArka1Image=Image.createImage("/gameImages/enemyArka1.png");
        } catch (IOException err) { err.printStackTrace(); }

        try {
            enemySag2Image=Image.createImage("/gameImages/enemySag2.png");
        } catch (IOException err) { err.printStackTrace(); }
        try {
            enemySol2Image=Image.createImage("/gameImages/enemySol2.png");
        } catch (IOException err) { err.printStackTrace(); }
        try {
            enemyOn2Image=Image.createImage("/gameImages/enemyOn2.png");
        } catch (IOException err) { err.printStackTrace(); }
        try {
            enemyArka2Image=Image.createImage("/gameImages/enemyArka2.png");
        } catch (IOException err) { err.printStackTrace(); }


        try {
            // okImage, yayImage and okyayImage are three separate single images, not a direction
            // set.
            okImage=Image.createImage("/gameImages/ok.png");
        } catch (IOException err) { err.printStackTrace(); }
        try {
            yayImage=Image.createImage("/gameImages/yay.png");
        } catch (IOException err) { err.printStackTrace(); }
        try {
            okyayImage=Image.createImage("/gameImages/okyay.png");
        } catch (IOException err) { err.printStackTrace(); }


        try {
            // Each of the kurt and ayi groups loads the same four direction suffixes as the enemy
            // sets.
            kurtSagImage=Image.createImage("/gameImages/kurtSag.png");
        } catch (IOException err) { err.printStackTrace(); }
        try {
            kurtSolImage=Image.createImage("/gameImages/kurtSol.png");
        } catch (IOException err) { err.printStackTrace(); }
        try {
            kurtOnImage=Image.createImage("/gameImages/kurtOn.png");
        } catch (IOException err) { err.printStackTrace(); }
        try {
            kurtArkaImage=Image.createImage("/gameImages/kurtArka.png");
        } catch (IOException err) { err.printStackTrace(); }

        try {
            ayiSagImage=Image.createImage("/gameImages/ayiSag.png");
        } catch (IOException err) { err.printStackTrace(); }
        try {
            ayiSolImage=Image.createImage("/gameImages/ayiSol.png");
        } catch (IOException err) { err.printStackTrace(); }
        try {
            ayiOnImage=Image.createImage("/gameImages/ayiOn.png");
        } catch (IOException err) { err.printStackTrace(); }
        try {
            ayiArkaImage=Image.createImage("/gameImages/ayiArka.png");
        } catch (IOException err) { err.printStackTrace(); }
        
       
        
    // Created after all images, so each call leaves the four Vectors empty and drops whatever the
    // previous Vectors held.
    sprites = new Vector();
    bullets = new Vector();
    arrows = new Vector();
    effects = new Vector();
      }

    /**
     * Drops the references so the garbage collector can reclaim the images once no sprite or other
     * object still refers to them. The Vectors are nulled too, so loadImages must run before any
     * code uses them or the images again. The music player is not touched here.
     */
    public void releaseImages() {


        fireTrapImage = null;
        thornImage = null;
        kontrolKoluImage = null;
        boatImage = null;
        case2Image = null;
        gold2Image = null;
        keyGameImage = null;
        boundImage = null;
        case1Image = null;
        canImage = null;
        keyBar1Image = null;
        keyBar2Image = null;
        gold1Image = null;
        timeLogoImage = null;
        upArrowImage = null;
        downArrowImage = null;
        leftArrowImage = null;
        rightArrowImage = null;
        fireImage = null;
        barSonImage = null;
        // Player sheets go as well; a CharacterMover that calls setImage after this gets a null
        // image.
        arrowImage=null;

        ondenImage=null;
        arkadanImage=null;
        soldanImage=null;
        sagdanImage=null;
        onokImage=null;
        arkaokImage=null;
        solokImage=null;
        sagokImage=null;

        // Code that iterates these lists after release would dereference null.
        sprites=null;
        bullets=null;
        arrows=null;
        effects=null;


        // The digit and label images are cleared with the rest, so score and menu drawing needs a
        // fresh loadImages as well.
        digit0Image = null;
        digit1Image = null;
        digit2Image = null;
        digit3Image = null;
        digit4Image = null;
        digit5Image = null;
        digit6Image = null;
        digit7Image = null;
        digit8Image = null;
        digit9Image = null;
        menuText = null;


        levelText = null;
        gameOverText = null;
        pressFireText = null;
        goGateText = null;

levelText = null;
        gameOverText = null;
        goGateText = null;
collectText=null;

// The enemy, kurt, ayi and bow-related fields are cleared in the same groups as they were loaded.
enemyOkcuSagImage=null;
enemyOkcuSolImage=null;
enemyOkcuArkaImage=null;
enemyOkcuOnImage=null;

enemySag1Image=null;
enemySol1Image=null;
enemyArka1Image=null;
enemyOn1Image=null;

enemySag2Image=null;
enemySol2Image=null;
enemyArka2Image=null;
enemyOn2Image=null;

kurtSagImage=null;
kurtSolImage=null;
kurtOnImage=null;
kurtArkaImage=null;

ayiSagImage=null;
ayiSolImage=null;
ayiArkaImage=null;
ayiOnImage=null;

okImage=null;
yayImage=null;
okyayImage=null;

    }
    /**
     * Created lazily by the first play call and kept afterwards, so stop and a later play reuse
     * the same player.
     */
    private Player music;

    /**
     * Starts the looping background music, created on the first call. Where the machine has no
     * sound device the failure is printed and the game goes on.
     */
    public void play() {
        try {
            if (music == null) {
                music = Manager.createPlayer(getClass().getResourceAsStream("/music.wav"), "audio/x-wav");
                // A loop count of -1 makes the player repeat the clip without end until it is
                // stopped.
                music.setLoopCount(-1);
            }
            // On a player that stop has paused, start resumes from the stopped position rather
            // than from the beginning.
            music.start();
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Does nothing before the first play, because the player does not yet exist. Any exception
     * from stopping is printed and swallowed.
     */
    public void stop() {
        try {
            if (music != null) {
                music.stop();
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }
    /**
     * Created eagerly when the class is initialized, before any getInstance call can return.
     */
    private static GameResources instance = new GameResources();
}
