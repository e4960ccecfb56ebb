import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class TextRenderer {

    //Draws the text in the small white system font at the anchor given
    static void drawText(Graphics g, String text, int x, int y, int anchor) {
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setColor(255, 255, 255);
        g.drawString(text, x, y, anchor);
    }
}
