/*
 * Runs the Quran MIDlet in the emulator and checks what it writes to the "Bookmark" record store,
 * which records() reads back as strings in record-id order. Saving a bookmark from the reading
 * page and from the English form each puts values into a different part of the store. Flipping the
 * Urdu letter correction changes the first record, and a restart must read that setting back. Each
 * step builds on the store the step before left behind, so the order of the steps matters.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class BookmarkTest {

    /**
     * Record ids start at 1, so record i+1 fills index i; false makes the open fail if the store
     * was never created.
     */
    static String[] records() throws Exception {
        RecordStore r = RecordStore.openRecordStore("Bookmark", false);
        String[] all = new String[r.getNumRecords()];
        for (int i = 0; i < all.length; i++)
            all[i] = new String(r.getRecord(i + 1));
        r.closeRecordStore();
        return all;
    }

    /**
     * Waits for the slot List that a save command shows, selects the slot, and fires
     * bookmarkOkCommand as the list's OK would.
     */
    static void saveInSlot(Display display, ReadingPage page, int slot) throws Exception {
        List slots = Emulator.current(display, List.class);
        slots.setSelectedIndex(slot, true);
        page.commandAction(page.bookmarkOkCommand, slots);
    }

    @Test
    public void bookmarksGoToTheirOwnSlotsAndTheSettingSurvivesARestart() throws Exception {
        Emulator.start("Quran");
        Display display = Quran.instance.display;
        SurahIndex index = Emulator.current(display, SurahIndex.class);
        assertArrayEquals(new String[] {"1", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0",
                "0", "0", "0", "0"}, records());

        // DOWN from surah 1 moves to surah 3, FIRE opens it, and LEFT turns one page forward; the
        // aya read after the turn is the one expected in the store.
        index.keyPressed(index.getKeyCode(Canvas.DOWN));
        index.keyPressed(index.getKeyCode(Canvas.FIRE));
        ReadingPage page = Emulator.current(display, ReadingPage.class);
        page.keyPressed(page.getKeyCode(Canvas.LEFT));
        int aya = page.aya;
        page.commandAction(page.saveBookmarkCommand, page);
        saveInSlot(display, page, 0);

        assertEquals("Alhamdhulillah, Bookmark set!", Emulator.current(display, Alert.class).getString());
        index.keyPressed(index.getKeyCode(Canvas.FIRE));
        page = Emulator.current(display, ReadingPage.class);
        page.commandAction(page.englishCommand, page);
        Emulator.current(display, Form.class);
        // textField3 is the English aya number, so 25 is stored alongside surah 3 in slot 1.
        ReadingPage.textField3.setString("25");
        page.commandAction(page.englishSaveBookmarkCommand, ReadingPage.englishForm);
        saveInSlot(display, page, 1);
        assertArrayEquals(new String[] {"1", "3", "" + aya, "1", "3", "25", "3", "0", "0", "0", "0", "0", "0", "0",
                "0", "0", "0", "0", "0"}, records());

        // correctCommand turns correction on and stores "2" in the first record. Resetting the
        // field to "no" in memory and then calling startApp shows the value comes back from the
        // store.
        page.commandAction(page.urduCommand, page);
        page.commandAction(page.correctCommand, ReadingPage.urduForm);
        assertEquals("2", records()[0]);
        ReadingPage.correct = "no";
        Quran.instance.startApp();
        assertEquals("yes", ReadingPage.correct);
    }
}
