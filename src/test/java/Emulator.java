import static org.junit.Assert.fail;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.app.Headless;

/** Starts a MIDlet of the suite the way MicroEmulator does, and waits on its screens. */
class Emulator {

    static void start(String midlet) {
        Headless.main(new String[] {"--appclassloader", "system", "--propertiesjad", "target/Quran.jad",
                "--impl", "smscentre.SmsCentre", midlet});
    }

    /** Waits until the current screen is one of the type, as setCurrent shows it a little later. */
    static <T> T current(Display display, Class<T> type) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            if (type.isInstance(display.getCurrent()))
                return type.cast(display.getCurrent());
            Thread.sleep(20);
        }
        fail("the screen is " + display.getCurrent() + ", not a " + type.getName());
        return null;
    }

    static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
