package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The plank rule: the hold counts once the last 80 frames all passed; the arms-and-back tip comes first. */
@RunWith(RobolectricTestRunner.class)
public class ReachTimeBufferTest {

    private static void add(ReachTimeBuffer buffer, String entity, int times) {
        for (int i = 0; i < times; i++) buffer.addEntity(entity);
    }

    @Test
    public void thePlankPassesOnlyOnEightyPassingFrames() {
        ReachTimeBuffer buffer = new ReachTimeBuffer();
        // 79 passing frames are one short of the 80 needed.
        add(buffer, "pointPass", 79);
        assertFalse(buffer.isPass());
        add(buffer, "pointPass", 1);
        assertTrue(buffer.isPass());

        // The buffer stays at 80 entries, so the tip pushes out the oldest pass. The hold fails
        // until 80 further passes have pushed the tip out.
        add(buffer, ReachTimeBuffer.PLANK_FEED_BACK, 1);
        assertEquals(80, buffer.getSize());
        assertFalse(buffer.isPass());
        add(buffer, "pointPass", 79);
        assertFalse(buffer.isPass());
        add(buffer, "pointPass", 1);
        assertTrue(buffer.isPass());
    }

    @Test
    public void theArmsAndBackTipOutranksMoreFrequentTips() {
        ReachTimeBuffer buffer = new ReachTimeBuffer();
        // An empty buffer gives an empty string, not null.
        assertEquals("", buffer.getMostFrequent());
        add(buffer, "臀部不要抬得过高", 3);
        add(buffer, "pointPass", 2);
        assertEquals("臀部不要抬得过高", buffer.getMostFrequent());
        // A single plank tip outranks a tip seen three times.
        add(buffer, ReachTimeBuffer.PLANK_FEED_BACK, 1);
        assertEquals(ReachTimeBuffer.PLANK_FEED_BACK, buffer.getMostFrequent());
    }
}
