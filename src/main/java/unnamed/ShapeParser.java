package unnamed;

import androidx.annotation.Nullable;

import java.io.IOException;

public class ShapeParser {

    private ShapeParser() {
    }

    private static JsonReader.Options OPTIONS = JsonReader.Options.of("", "");

    @Nullable
    public static Content parseShape(JsonReader reader, LottieComposition composition) throws IOException {
        String type = null;
        int d = 2;

        reader.beginObject();
        find_type:
        while (reader.hasNext()) {
            switch (reader.selectName(OPTIONS)) {
                case 0:
                    type = reader.nextString();
                    break find_type;
                case 1:
                    d = reader.nextInt();
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }

        if (type == null) {
            return null;
        }

        Content content = null;
        switch (type) {
            case "gr":
                content = ShapeGroupParser.parseGroup(reader, composition);
                break;
            case "st":
                content = StrokeParser.parse(reader, composition);
                break;
            case "gs":
                content = GradientStrokeParser.parse(reader, composition);
                break;
            case "fl":
                content = FillParser.parse(reader, composition);
                break;
            case "gf":
                content = GradientFillParser.parse(reader, composition);
                break;
            case "tr":
                content = TransformParser.parse(reader, composition);
                break;
            case "sh":
                content = ShapePathParser.parse(reader, composition);
                break;
            case "el":
                content = EllipseParser.parse(reader, composition, d);
                break;
            case "rc":
                content = RectangleParser.parse(reader, composition);
                break;
            case "tm":
                content = TrimPathParser.parse(reader, composition);
                break;
            case "sr":
                content = StarParser.parse(reader, composition);
                break;
            case "mm":
                content = MergePathsParser.parse(reader);
                composition.addWarning("Animation contains merge paths. Merge paths are only " +
                        "supported on KitKat+ and must be manually enabled by calling " +
                        "enableMergePathsForKitKatAndAbove()."
                );
                break;
            case "rp":
                content = RepeaterParser.parse(reader, composition);
                break;
            default:
                Logger.warning("Unknown shape type " + type);
        }

        while (reader.hasNext()) {
            reader.skipValue();
        }
        reader.endObject();
        return content;
    }
}
