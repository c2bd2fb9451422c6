package unnamed;

/** A sport of the catalogue: its name and sign, its model files, its orientation and tips. */
public class SportItem {
    public String tabBodySportName;
    public String sign;
    /**
     * Full paths: the body models folder plus the file name from the catalogue.
     */
    public String bodySportModelsPath;
    public String bodySportDatsPath;
    public boolean isVertical;
    public FeedbackBean bodySportFeedbackBean;
}
