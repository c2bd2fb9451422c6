package unnamed;

import java.io.Serializable;
import java.util.List;

/** The tips of a sport, in Chinese, by the number the counter gives (from 1). */
public class FeedbackBean implements Serializable {
    /**
     * The tip for number n is at index n - 1. The list is held as given.
     */
    private final List<String> feedbackInfoZh;

    public FeedbackBean(List<String> feedbackInfoZh) {
        this.feedbackInfoZh = feedbackInfoZh;
    }

    public List<String> getFeedbackInfoZh() {
        return feedbackInfoZh;
    }
}
