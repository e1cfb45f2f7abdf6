import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The surah index. indexImage holds the surah name cells, 75x17, in columns from the right edge
 * 15 px in and rows 20 px apart from y=5; surahs run right to left, then down. surah is the chosen
 * surah, column its column (from 1, at the right) and row its row (from 0).
 */
public class SurahIndex extends Canvas {

    boolean showNameBar = true;
    Image tile, glyphs, nameBar, surahNameBar, indexImage;
    int surah = 1, column = 1, row = 0;
    int cols;

    public SurahIndex() {
        try {
            tile = Image.createImage("/quran/Image/gr");
            glyphs = Image.createImage("/quran/Image/l");
            nameBar = Image.createImage("/quran/Image/bas");
            indexImage = Image.createImage("/quran/Image/inx");
        } catch (IOException io) {
            throw new RuntimeException(io.toString());
        }
        surahNameBar = Image.createImage(nameBar.getWidth(), nameBar.getHeight());
        cols = (getWidth() - 15) / 75;
    }

    protected void paint(Graphics g) {
        // scrolled up so that the chosen row stays on the screen
        int top = Math.max(0, row * 20 + 25 - getHeight());
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.drawImage(indexImage, 0, -top, 0);
        g.setColor(102, 153, 102);
        g.drawRect(getWidth() - 15 - column * 75 - 1, row * 20 + 4 - top, 76, 18);
    }

    protected void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);
        int next = surah;
        if (action == FIRE) {
            Quran.instance.display.setCurrent(new ReadingPage(this));
            return;
        }
        if (action == LEFT && column < cols)
            next++;
        else if (action == RIGHT && column > 1)
            next--;
        else if (action == DOWN)
            next += cols;
        else if (action == UP)
            next -= cols;
        if (next < 1 || next > 114)
            return;
        surah = next;
        column = (surah - 1) % cols + 1;
        row = (surah - 1) / cols;
        repaint();
    }
}
