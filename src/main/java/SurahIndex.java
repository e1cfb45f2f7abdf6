import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The surah index. inx holds the surah name cells, 75x17, in columns from the right edge 15 px
 * in and rows 20 px apart from y=5; surahs run right to left, then down. ayy is the chosen
 * surah, ln its column (from 1, at the right) and cl its row (from 0).
 */
public class SurahIndex extends Canvas {

    boolean mar = true;
    Image gr, l, bas, bas1, inx;
    int ayy = 1, ln = 1, cl = 0;
    int cols;

    public SurahIndex() {
        try {
            gr = Image.createImage("/quran/Image/gr");
            l = Image.createImage("/quran/Image/l");
            bas = Image.createImage("/quran/Image/bas");
            inx = Image.createImage("/quran/Image/inx");
        } catch (IOException io) {
            throw new RuntimeException(io.toString());
        }
        bas1 = Image.createImage(bas.getWidth(), bas.getHeight());
        cols = (getWidth() - 15) / 75;
    }

    protected void paint(Graphics g) {
        // scrolled up so that the chosen row stays on the screen
        int top = Math.max(0, cl * 20 + 25 - getHeight());
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.drawImage(inx, 0, -top, 0);
        g.setColor(102, 153, 102);
        g.drawRect(getWidth() - 15 - ln * 75 - 1, cl * 20 + 4 - top, 76, 18);
    }

    protected void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);
        int next = ayy;
        if (action == FIRE) {
            Quran.instance.display.setCurrent(new ReadingPage(this));
            return;
        }
        if (action == LEFT && ln < cols)
            next++;
        else if (action == RIGHT && ln > 1)
            next--;
        else if (action == DOWN)
            next += cols;
        else if (action == UP)
            next -= cols;
        if (next < 1 || next > 114)
            return;
        ayy = next;
        ln = (ayy - 1) % cols + 1;
        cl = (ayy - 1) / cols;
        repaint();
    }
}
