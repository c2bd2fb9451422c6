package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShapeGroupParser {
    private static JsonReader.Options OPTIONS = JsonReader.Options.of("", "", "");

    private ShapeGroupParser() {
    }

    public static ShapeGroup parseGroup(JsonReader reader, LottieComposition composition) throws IOException {
        String name = null;
        List<Content> items = new ArrayList<>();
        boolean hidden = false;

        while (reader.hasNext()) {
            switch (reader.selectName(OPTIONS)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    hidden = reader.nextBoolean();
                    break;
                case 2:
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Content newItem = ShapeParser.parseShape(reader, composition);
                        if (newItem != null) {
                            items.add(newItem);
                        }
                    }
                    reader.endArray();
                    break;
                default:
                    reader.skipValue();
            }
        }

        return new ShapeGroup(name, items, hidden);
    }
}
