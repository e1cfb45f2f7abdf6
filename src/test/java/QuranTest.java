/*
 * Drives the Quran MIDlet's surah index and reading page through the emulator with key presses,
 * pointer events and direct commandAction calls, and checks their fields. The app starts once for
 * the class, so every test shares one display and one index. Each test waits for the index first
 * and goes back to it at the end. choose steers the two-column index from surah 1 to any surah,
 * open then launches it, and gotoAya drives the go-to form. Other tests page through all 114
 * surahs and step through the Urdu and English translation blocks.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.Test;

public class QuranTest {

    static Display display;
    static SurahIndex index;

    @BeforeClass
    public static void startQuran() throws Exception {
        Emulator.start("Quran");
        display = Quran.instance.display;
        index = Emulator.current(display, SurahIndex.class);
    }

    /** Chooses surah n in the index with the keys, as a user does. */
    static void choose(int n) throws Exception {
        Emulator.current(display, SurahIndex.class);
        // Returns to surah 1 first. RIGHT from column 2 goes back one surah and UP from column 1
        // goes back two.
        while (index.surah > 1)
            index.keyPressed(index.getKeyCode(index.column > 1 ? Canvas.RIGHT : Canvas.UP));
        // Each DOWN adds 2 and LEFT adds 1. For n = 114 there are 56 DOWNs to reach 113, then LEFT
        // gives 114, which is row 56, column 2. So surah = 2 * row + column.
        for (int i = 0; i < (n - 1) / 2; i++)
            index.keyPressed(index.getKeyCode(Canvas.DOWN));
        if (n % 2 == 0)
            index.keyPressed(index.getKeyCode(Canvas.LEFT));
        assertEquals(n, index.surah);
    }

    static ReadingPage open(int n) throws Exception {
        choose(n);
        index.keyPressed(index.getKeyCode(Canvas.FIRE));
        ReadingPage page = Emulator.current(display, ReadingPage.class);
        assertEquals(n, ReadingPage.sra);
        return page;
    }

    static void gotoAya(ReadingPage page, String n) throws Exception {
        assertSame(page, Emulator.current(display, ReadingPage.class));
        page.commandAction(page.gotoAyaCommand, page);
        assertSame(page.gotoForm, Emulator.current(display, Form.class));
        page.gotoAyaField.setString(n);
        page.commandAction(page.gotoOkCommand, page.gotoForm);
    }

    @Test
    public void opensASurahFromTheIndexAndGoesBack() throws Exception {
        // Expects the index on surah 1: LEFT gives 2, DOWN gives 4, which is column 2, row 1.
        index.keyPressed(index.getKeyCode(Canvas.LEFT));
        index.keyPressed(index.getKeyCode(Canvas.DOWN));
        assertEquals(4, index.surah);
        assertEquals(2, index.column);
        assertEquals(1, index.row);
        index.keyPressed(index.getKeyCode(Canvas.FIRE));
        ReadingPage page = Emulator.current(display, ReadingPage.class);
        assertEquals(4, ReadingPage.sra);
        page.commandAction(page.indexCommand, page);
        assertSame(index, Emulator.current(display, SurahIndex.class));
    }

    @Test
    public void theIndexKeepsToItsColumnsAndSurahs() throws Exception {
        // At surah 1 in column 1, RIGHT and UP have nowhere to go, so the surah stays 1.
        choose(1);
        index.keyPressed(index.getKeyCode(Canvas.RIGHT));
        index.keyPressed(index.getKeyCode(Canvas.UP));
        assertEquals(1, index.surah);
        choose(114);
        // At surah 114, LEFT and DOWN must leave it unchanged at column 2, row 56.
        index.keyPressed(index.getKeyCode(Canvas.LEFT));
        index.keyPressed(index.getKeyCode(Canvas.DOWN));
        assertEquals(114, index.surah);
        assertEquals(2, index.column);
        assertEquals(56, index.row);
    }

    @Test
    public void turnsPagesAndGoesToAya() throws Exception {
        ReadingPage page = open(2);
        assertEquals(1, page.firstAya);
        // LEFT turns forward, so firstAya grows, and RIGHT turns back to aya 1.
        page.keyPressed(page.getKeyCode(Canvas.LEFT));
        assertTrue(page.firstAya > 1);
        page.keyPressed(page.getKeyCode(Canvas.RIGHT));
        assertEquals(1, page.firstAya);

        gotoAya(page, "100");
        assertSame(page, Emulator.current(display, ReadingPage.class));
        // firstAya and aya bound the ayas shown, so the requested aya must fall between them.
        assertTrue(page.firstAya <= 100 && 100 <= page.aya);
        gotoAya(page, "5");
        assertTrue(page.firstAya <= 5 && 5 <= page.aya);

        int first = page.firstAya;
        // 287 brings up an Alert and leaves firstAya unchanged, and so does a blank field after
        // it.
        gotoAya(page, "287");
        Emulator.current(display, Alert.class);
        assertEquals(first, page.firstAya);
        // The form stays open behind the alert, so the field is blanked and OK pressed again
        // directly.
        page.gotoAyaField.setString("");
        page.commandAction(page.gotoOkCommand, page.gotoForm);
        assertEquals(first, page.firstAya);
        page.commandAction(page.indexCommand, page);
    }

    @Test
    public void aDragTurnsOnePage() throws Exception {
        ReadingPage page = open(2);
        // The drag passes through two moves of 40 pixels leftward but turns only one page, leaving
        // two entries in pageStarts. A 100-pixel drag to the right then returns to aya 1.
        page.pointerPressed(100, 80);
        page.pointerDragged(60, 80);
        page.pointerDragged(20, 80);
        assertEquals(2, page.pageStarts.size());
        page.pointerPressed(20, 80);
        page.pointerDragged(120, 80);
        assertEquals(1, page.firstAya);
        page.commandAction(page.indexCommand, page);
    }

    /** A page holds whole ayas, a longer aya is cut over pages, and the last page ends the surah. */
    @Test
    public void pagesCoverEveryAyaOfEverySurah() throws Exception {
        ReadingPage page = open(1);
        for (int n = 1; n <= 114; n++) {
            // Loads surah n and its first page directly, without the index. Only surah 9 opens
            // without basma.
            page.loadSurah(n);
            ReadingPage.sra = n;
            page.reset(0);
            assertEquals(n != 9, page.basma);
            int next = 1;
            while (true) {
                // firstAya is next - 1 when the previous page cut an aya and this page continues
                // it.
                assertTrue(page.firstAya == next || page.firstAya == next - 1);
                // When the page's last char is not 0, the page must hold a single aya.
                if (page.chars[page.end - 1] != 0)
                    assertEquals(page.firstAya, page.aya);
                next = page.aya + 1;
                if (page.lastPage)
                    break;
                page.keyPressed(page.getKeyCode(Canvas.LEFT));
                assertFalse(page.basma);
            }
            // The last page must end on the surah's own aya count from ayaCounts.
            assertEquals(page.ayaCounts[n - 1], page.aya);
        }
        // On the last page of surah 114, a further LEFT must keep aya at 6.
        page.keyPressed(page.getKeyCode(Canvas.LEFT));
        assertEquals(6, page.aya);
        page.commandAction(page.indexCommand, page);
    }

    static String line(Form form, int i) {
        // Item i must be a StringItem, or the cast throws.
        return ((StringItem) form.get(i)).getText();
    }

    @Test
    public void urduTranslationTurnsBlocksAndCorrectsLetters() throws Exception {
        ReadingPage page = open(2);
        page.commandAction(page.urduCommand, page);
        assertSame(ReadingPage.urduForm, Emulator.current(display, Form.class));
        // The two text fields come first, so 22 items are the two fields plus 20 lines. Item 2
        // joins a heading line to the first aya.
        assertSame(ReadingPage.textField4, ReadingPage.urduForm.get(0));
        assertSame(ReadingPage.textField2, ReadingPage.urduForm.get(1));
        assertEquals(22, ReadingPage.urduForm.size());
        assertTrue(line(ReadingPage.urduForm, 2).startsWith("\u0627\u0644\u0644\u06c1 "));
        assertTrue(line(ReadingPage.urduForm, 2).contains("\n\u0633\u0648\u0631\u062a \u06f2\u060c \u0622\u06cc\u062a \u06f1:"));
        // Next moves the aya field from 1 to 21, a block of 20 ayas, and Previous moves it back to
        // 1.
        page.commandAction(page.urduNextCommand, ReadingPage.urduForm);
        assertEquals("21", ReadingPage.textField2.getString());
        assertTrue(line(ReadingPage.urduForm, 2).startsWith("\u0633\u0648\u0631\u062a \u06f2\u060c \u0622\u06cc\u062a \u06f2\u06f1:"));
        page.commandAction(page.urduPreviousCommand, ReadingPage.urduForm);
        assertEquals("1", ReadingPage.textField2.getString());
        assertEquals(22, ReadingPage.urduForm.size());

        String original = line(ReadingPage.urduForm, 3);
        // correctCommand toggles correct to "yes" and relabels itself. The corrected line must
        // contain none of the listed characters, and a second press must restore the original line
        // exactly.
        page.commandAction(page.correctCommand, ReadingPage.urduForm);
        assertEquals("yes", ReadingPage.correct);
        assertEquals("Show Original Urdu", ReadingPage.instance.correctCommand.getLabel());
        String corrected = line(ReadingPage.urduForm, 3);
        assertTrue(corrected.startsWith("\u0633\u0648\u0631\u062a 2, \u0622\u06cc\u062a 2:"));
        assertFalse(corrected.matches(".*[\u06f0-\u06f9\u06c1\u06be\u06d2\u06ba\u06d4\u060c\u0688\u0679].*"));
        ReadingPage.instance.commandAction(ReadingPage.instance.correctCommand, ReadingPage.urduForm);
        assertEquals("no", ReadingPage.correct);
        assertEquals("Correct Urdu Letters", ReadingPage.instance.correctCommand.getLabel());
        assertEquals(original, line(ReadingPage.urduForm, 3));

        // An empty aya field followed by OK and Next must still leave the form with 22 items.
        ReadingPage.textField2.setString("");
        ReadingPage.instance.commandAction(ReadingPage.instance.urduOkCommand, ReadingPage.urduForm);
        ReadingPage.instance.commandAction(ReadingPage.instance.urduNextCommand, ReadingPage.urduForm);
        assertEquals(22, ReadingPage.urduForm.size());
        ReadingPage.textField4.setString("115");
        ReadingPage.textField2.setString("1");
        // Surah 115 leaves only the two fields, with no lines.
        ReadingPage.instance.commandAction(ReadingPage.instance.urduOkCommand, ReadingPage.urduForm);
        assertEquals(2, ReadingPage.urduForm.size());
        ReadingPage.instance.commandAction(ReadingPage.instance.urduCancelCommand, ReadingPage.urduForm);
        assertSame(index, Emulator.current(display, SurahIndex.class));
    }

    /** Asserts the English form shows surah s from aya first, with n lines and the heading before aya 21. */
    static void showsEnglish(int s, int first, int n) {
        // Only the first block, starting below aya 21, has the heading line, so the form holds the
        // 2 fields, the heading when present, and n lines. For example, first = 281 and n = 6 give
        // 8 items.
        int heading = first < 21 ? 1 : 0;
        assertEquals("" + s, ReadingPage.textField5.getString());
        assertEquals(2 + heading + n, ReadingPage.englishForm.size());
        assertEquals(first < 21, line(ReadingPage.englishForm, 2).startsWith("Allah - beginning"));
        assertEquals("Surah " + s + ", ayah " + first + ":", line(ReadingPage.englishForm, 2 + heading).substring(0, line(ReadingPage.englishForm, 2 + heading).indexOf(':') + 1));
    }

    @Test
    public void englishTranslationCrossesSurahs() throws Exception {
        ReadingPage page = open(2);
        page.commandAction(page.englishCommand, page);
        assertSame(ReadingPage.englishForm, Emulator.current(display, Form.class));
        showsEnglish(2, 1, 20);
        // Aya 283 shows the block that starts at 281, since blocks of 20 begin at 1, 21, …, 281.
        // It holds 6 lines because the surah ends there.
        ReadingPage.textField3.setString("283");
        page.commandAction(page.englishOkCommand, ReadingPage.englishForm);
        showsEnglish(2, 281, 6);
        // Next from the last block goes to surah 3, aya 1, and Previous comes back to the same
        // block.
        page.commandAction(page.englishNextCommand, ReadingPage.englishForm);
        showsEnglish(3, 1, 20);
        page.commandAction(page.englishPreviousCommand, ReadingPage.englishForm);
        showsEnglish(2, 281, 6);
        ReadingPage.textField5.setString("114");
        ReadingPage.textField3.setString("1");
        page.commandAction(page.englishOkCommand, ReadingPage.englishForm);
        showsEnglish(114, 1, 6);
        // Next after surah 114 goes to surah 1 with its 7 lines, and Previous from surah 1 goes
        // back to 114.
        page.commandAction(page.englishNextCommand, ReadingPage.englishForm);
        showsEnglish(1, 1, 7);
        page.commandAction(page.englishPreviousCommand, ReadingPage.englishForm);
        showsEnglish(114, 1, 6);
        page.commandAction(page.englishCancelCommand, ReadingPage.englishForm);
        assertSame(index, Emulator.current(display, SurahIndex.class));
    }
}
