import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class Quran extends MIDlet {

    static Quran instance;
    Display display;
    SurahIndex index;

    public Quran() {
        instance = this;
        display = Display.getDisplay(this);
    }

    /**
     * Opens the "Bookmark" store, filling a new one with record 1 (the correction setting, "1")
     * and three records (surah, aya, kind) for each of the six bookmark slots, reads the setting
     * into ReadingPage.correct; a first start shows the surah index, a resume keeps the screen it
     * had.
     */
    public void startApp() {
        try {
            RecordStore r = RecordStore.openRecordStore("Bookmark", true);
            if (r.getNumRecords() == 0) {
                r.addRecord("1".getBytes(), 0, 1);
                for (int i = 0; i < 18; i++)
                    r.addRecord("0".getBytes(), 0, 1);
            }
            ReadingPage.correct = new String(r.getRecord(1)).equals("2") ? "yes" : "no";
            r.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (index == null) {
            index = new SurahIndex();
            display.setCurrent(index);
        }
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    public static void quitApp() {
        instance.destroyApp(true);
        instance.notifyDestroyed();
    }
}
