/*
 * Static logging facade over Timber: a static initializer plants a DebugTree and records this
 * class's own method names, and each level method checks the enabled flag before handing a message
 * to Timber. Single-argument variants take their tag from the calling class via getCallerInfo.
 * Tag-taking variants keep the given tag and prefix the message with caller details via
 * formatCallerMessage. formatJson indents a JSON string for readable output.
 */
package com.cylebex.supportlibrary.log;

import java.lang.reflect.Method;
import java.util.ArrayList;

import timber.log.Timber;

public class Log {

    private static boolean enabled = true;
    /**
     * Stack frames whose class equals this name are skipped when finding the caller.
     */
    private static String logClassName = "com.cylebex.supportlibrary.log.Log";
    // Names of this class's own methods; stack frames in them are skipped when looking for the caller.
    private static ArrayList<String> ignoredMethodNames = new ArrayList<>();

    static {
        initLogger();
        // Caller methods that share a name with any of these, such as a caller's own debug or
        // info, are also skipped, so the reported frame may be one further up the stack.
        for (Method method : Log.class.getDeclaredMethods()) {
            ignoredMethodNames.add(method.getName());
        }
    }

    private static void appendIndent(StringBuilder sb, int indent) {
        for (int i = 0; i < indent; i++) {
            sb.append('\t');
        }
    }

    public static void verbose(String msg) {
        if (enabled) {
            String[] caller = getCallerInfo(msg);
            Timber.tag(caller[0]).v(caller[1]);
        }
    }

    public static void verbose(String tag, String msg) {
        if (enabled) {
            Timber.tag(tag).v(formatCallerMessage(msg));

        }
    }

    public static void debug(String msg) {
        if (enabled) {
            String[] caller = getCallerInfo(msg);
            Timber.tag(caller[0]).d(caller[1]);
        }
    }

    public static void debug(String tag, String msg) {
        if (enabled) {

            Timber.tag(tag).d(formatCallerMessage(msg));
        }
    }

    public static void v(String msg) {
        verbose(msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static String[] getCallerInfo(String msg) {

        try {
            StackTraceElement[] elements = new Throwable().getStackTrace();
            int size = elements.length;

            for (StackTraceElement element : elements) {
                if (logClassName.equals(element.getClassName())) {
                    continue;
                }
                if (ignoredMethodNames.contains(element.getMethodName())) {
                    continue;
                }
                // lastIndexOf returns -1 for a class with no package, so index becomes 0 and the
                // full name is kept.
                int index = element.getClassName().lastIndexOf(".") + 1;
                String className = element.getClassName().substring(index);
                return new String[]{className, element.getMethodName() + "():" + element.getLineNumber() + "->" + msg};

            }
        } catch (Exception ignored) {
        }
        return new String[]{"universal tag", msg};
    }

    /**
     * Uses the same frame search as getCallerInfo, but folds the class name into the message, e.g.
     * "MainActivity->onCreate():42->hi", and returns msg unchanged if nothing qualifies.
     */
    public static String formatCallerMessage(String msg) {
        try {
            StackTraceElement[] elements = new Throwable().getStackTrace();
            int size = elements.length;
            for (StackTraceElement element : elements) {
                if (logClassName.equals(element.getClassName())) {
                    continue;
                }
                if (ignoredMethodNames.contains(element.getMethodName())) {
                    continue;
                }
                int index = element.getClassName().lastIndexOf(".") + 1;
                String className = element.getClassName().substring(index);
                return className + "->" + element.getMethodName() + "():" + element.getLineNumber() + "->" + msg;
            }
        } catch (Exception ignored) {
        }
        return msg;
    }

    public static void infoEmpty() {
        if (enabled) {
            String[] caller = getCallerInfo("");
            Timber.tag(caller[0]).i(caller[1]);
        }
    }

    public static void info(String msg) {
        if (enabled) {
            String[] caller = getCallerInfo(msg);
            Timber.tag(caller[0]).i(caller[1]);
        }
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Timber.tag(tag).i(formatCallerMessage(msg));

        }
    }

    public static void initLogger() {
        Timber.plant(new Timber.DebugTree());
    }

    /**
     * Pretty-prints character by character and returns null or empty input as is. Each { or [ is
     * followed by a newline and one more tab, each } or ] is preceded by a newline at one tab
     * less, and each comma is followed by a newline. Quotes are not tracked, so brackets and
     * commas inside string values are split too; {"a":1} becomes "{", newline, tab, "a":1,
     * newline, "}".
     */
    public static String formatJson(String json) {
        if (json == null || "".equals(json)) {
            return json;
        }

        StringBuilder sb = new StringBuilder();

        char last = '\0';

        char current = '\0';

        int indent = 0;

        for (int i = 0; i < json.length(); i++) {

            last = current;

            current = json.charAt(i);

            switch (current) {

                case '{':

                case '[':

                    sb.append(current);

                    sb.append('\n');

                    indent++;

                    appendIndent(sb, indent);

                    break;

                case '}':

                case ']':

                    sb.append('\n');

                    // Unbalanced closing brackets drive indent negative; appendIndent then writes
                    // no tabs.
                    indent--;

                    appendIndent(sb, indent);

                    sb.append(current);

                    break;

                case ',':

                    sb.append(current);

                    // A comma right after a backslash stays on the same line.
                    if (last != '\\') {
                        sb.append('\n');

                        appendIndent(sb, indent);

                    }

                    break;

                default:

                    sb.append(current);

            }

        }

        return sb.toString();

    }

    /**
     * Affects only later calls; each level method checks the flag before doing any stack walk.
     */
    public static void setEnabled(boolean enabled) {
        Log.enabled = enabled;
    }

    public static void warn(String msg) {
        if (enabled) {
            String[] caller = getCallerInfo(msg);
            Timber.tag(caller[0]).w(caller[1]);
        }
    }

    public static void warn(String tag, String msg) {
        if (enabled) {
            Timber.tag(tag).w(formatCallerMessage(msg));

        }
    }

    public static void error(String msg) {
        if (enabled) {
            String[] caller = getCallerInfo(msg);
            Timber.tag(caller[0]).e(caller[1]);
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Timber.tag(tag).e(formatCallerMessage(msg));

        }
    }

}
