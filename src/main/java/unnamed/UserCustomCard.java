package unnamed;

import java.io.File;

/** A picture the user added, kept as a file; it can be deleted. */
public class UserCustomCard extends NormalCard {
    private final String path;

    public UserCustomCard(File file) {
        // The file name becomes the card name; the id 0 means the picture comes from path.
        super(file.getName(), BgType.USER_CUSTOM_PIC, 0, true);
        this.path = file.getAbsolutePath();
    }

    @Override
    public String getPath() {
        return path;
    }
}
