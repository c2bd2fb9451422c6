/*
 * Sends log messages through Timber with the caller's place in the code attached: the simple class
 * name, the method and the line number, taken from the first stack frame that the filters do not
 * exclude. The two filter lists start with TraceFilter's own class name and declared method names,
 * so that the helpers' own frames are skipped. The factory methods and addMethodNames add more
 * entries to those lists. The public methods return the same instance, so calls can be chained.
 * Every print helper first checks the companion's ENABLE flag.
 */
package com.cylebex.supportlibrary.log

import timber.log.Timber

class TraceFilter() {
    /**
     * Entries are compared with StackTraceElement.className, so each one must be a fully qualified
     * binary name as given by Class.name.
     */
    lateinit var mClassNameList: ArrayList<String>
    /**
     * Method names are matched on their own, whatever class they belong to. A name added here
     * therefore hides frames with that name in every class.
     */
    lateinit var mMethods: ArrayList<String>

    init {
        initialize()
    }

    private fun initialize() {
        mClassNameList = ArrayList()
        mMethods = ArrayList()
        mClassNameList.add(TraceFilter::class.java.name)
        mMethods.addAll(TraceFilter::class.java.declaredMethods.map { it.name })
    }

    // a stack frame counts as the caller when neither its class nor its method is filtered out
    private fun isOutsideFilter(element: StackTraceElement): Boolean {
        // A frame is excluded when either its class or its method name is listed. The lists may
        // hold duplicates, which only makes the linear contains checks longer.
        return !mClassNameList.contains(element.className) && !mMethods.contains(element.methodName)
    }

    private fun formatJson(json: String?): String? {
        // Null and empty input are returned unchanged.
        if (json == null || "" == json) return json
        val len = json.length
        var i = 0
        // Starts as the NUL character, so a comma at index 1 still counts as a separator.
        var last = 0.toChar()
        var current: Char
        val sb = StringBuilder()
        var indent = 0
        while (i < len) {
            current = json[i]
            // Each character is handled on its own, with no tracking of string literals, so
            // brackets and unescaped commas inside quoted values also break lines. For example,
            // {"a":1,"b":[2]} becomes {, then a tab and "a":1, then a tab and "b":[, then two tabs
            // and 2, then a tab and ], then }, each on its own line.
            when (current) {
                '{', '[' -> {
                    sb.append(current).append('\n')
                    indent++
                    appendIndent(sb, indent)
                }

                '}', ']' -> {
                    sb.append('\n')
                    // Unbalanced closing brackets can make indent negative. appendIndent then
                    // writes no tabs.
                    indent--
                    appendIndent(sb, indent)
                    sb.append(current)
                }

                ',' -> {
                    sb.append(current)
                    if (last != '\\') {
                        sb.append('\n')
                        appendIndent(sb, indent)
                    }
                }

                else -> sb.append(current)
            }
            last = current
            i++
        }
        return sb.toString()
    }

    private fun appendIndent(sb: java.lang.StringBuilder, indent: Int) {
        for (i in 0 until indent) {
            sb.append('\t')
        }
    }

    /**
     * Returns "" when serialization throws or gives null.
     */
    fun classNamesJson(): String {
        return try {
            JsonParse.toJsonString(mClassNameList) ?: ""
        } catch (e: java.lang.Exception) {
            ""
        }
    }

    fun methodNamesJson(): String {
        return try {
            JsonParse.toJsonString(mMethods) ?: ""
        } catch (e: java.lang.Exception) {
            ""
        }
    }


    private fun logInfoCallerEmpty() {
        if (ENABLE) {
            val strings = resolveCaller("")
            Timber.tag(strings[0]).i(strings[1])
        }
    }

    private fun logInfoCaller(msg: String) {
        if (ENABLE) {
            val strings = resolveCaller(msg)
            Timber.tag(strings[0]).i(strings[1])
        }
    }

    private fun logInfoTagged(tag: String, msg: String) {
        if (ENABLE) {
            Timber.tag(tag).i(formatCallerMessage(msg))
        }
    }

    @JvmOverloads
    fun logVerbose(message: String, tag: String = TAG): TraceFilter {
        printVerbose(tag, message)
        return this
    }


    @JvmOverloads
    fun logVerboseTrace(message: String, tag: String = TAG): TraceFilter {
        printVerboseTrace(tag, message)
        return this
    }

    private fun printVerboseCaller(msg: String) {
        if (ENABLE) {
            val strings = resolveCaller(msg)
            Timber.tag(strings[0]).v(strings[1])
        }
    }

    private fun printVerbose(tag: String, msg: String) {
        if (ENABLE) {
            Timber.tag(tag).v(formatCallerMessage(msg))
        }
    }

    private fun printVerboseTrace(tag: String, msg: String) {
        if (ENABLE) {
            Timber.tag(tag).v(formatStackTrace(msg))
        }
    }

    private fun printDebugCaller(msg: String) {
        if (ENABLE) {
            val strings = resolveCaller(msg)
            Timber.tag(strings[0]).d(strings[1])
        }
    }

    private fun printDebug(tag: String, msg: String) {
        if (ENABLE) {
            Timber.tag(tag).d(formatCallerMessage(msg))
        }
    }


    private fun printErrorCaller(msg: String) {
        if (ENABLE) {
            val strings = resolveCaller(msg)
            Timber.tag(strings[0]).e(strings[1])
        }
    }

    private fun printError(tag: String, msg: String) {
        if (ENABLE) {
            Timber.tag(tag).e(formatCallerMessage(msg))
        }
    }

    private fun printWarnCaller(msg: String) {
        if (ENABLE) {
            val strings = resolveCaller(msg)
            Timber.tag(strings[0]).w(strings[1])
        }
    }

    private fun printWarn(tag: String, msg: String) {
        if (ENABLE) {
            Timber.tag(tag).w(formatCallerMessage(msg))
        }
    }

    private fun addClassFilters(vararg classes: Class<*>): TraceFilter {
        if (classes.isEmpty()) {
            return this
        }
        // Each class also adds all of its declared method names to mMethods, so those names are
        // hidden in every class, not only in this one.
        mClassNameList.addAll(classes.map {
            mMethods.addAll(it.declaredMethods.map { m -> m.name })
            it.name
        })
        return this
    }

    private fun addObjectFilters(vararg objects: Any): TraceFilter {
        if (objects.isEmpty()) {
            return this
        }
        mClassNameList.addAll(objects.map {
            // Uses the runtime class of the object, so a subclass instance adds the subclass name
            // and only that class's own declared methods, not the inherited ones.
            val clz = it.javaClass
            mMethods.addAll(clz.declaredMethods.map { m -> m.name })
            clz.name
        })
        return this
    }

    fun addMethodNames(vararg args: String): TraceFilter {
        if (args.isEmpty()) {
            return this
        }
        mMethods.addAll(args)
        return this
    }

    // returns the caller's simple class name as tag and "method():line->msg" as message
    private fun resolveCaller(msg: String): Array<String> {
        try {
            for (element in Throwable().stackTrace) {
                if (isOutsideFilter(element)) {
                    // lastIndexOf gives -1 for a class with no package, so the +1 keeps the whole
                    // name. Nested classes keep their $ suffix.
                    val index = element.className.lastIndexOf(".") + 1
                    val className = element.className.substring(index)
                    return arrayOf(
                        className,
                        element.methodName + "():" + element.lineNumber + "->" + msg
                    )
                }
            }
            return arrayOf("universal tag", msg)
        } catch (e: Exception) {
            return arrayOf("universal tag", msg)
        }
    }


    /**
     * Uses the same search as resolveCaller but returns one string, such as
     * "MainActivity->onCreate():42->hi". The message comes back unchanged when no frame qualifies.
     */
    private fun formatCallerMessage(msg: String): String {
        try {
            for (element in Throwable().stackTrace) {
                if (isOutsideFilter(element)) {
                    val index = element.className.lastIndexOf(".") + 1
                    val className = element.className.substring(index)
                    return className + "->" + element.methodName + "():" + element.lineNumber + "->" + msg
                }
            }
        } catch (e: Exception) {

        }


        return msg
    }

    /**
     * Lists every unfiltered frame rather than only the first. The frames are placed between START
     * and END lines, each line ending in CRLF.
     */
    private fun formatStackTrace(msg: String): String {
        val sb = StringBuffer(": START: $msg \r\n")
        try {
            for (element in Throwable().stackTrace) {
                if (isOutsideFilter(element)) {
                    val index = element.className.lastIndexOf(".") + 1
                    val className = element.className.substring(index)
                    sb.append("-- : $className-> ${element.methodName}():${element.lineNumber}" + " \r\n")
                    // The check uses the simple name, so a class called ActivityThread in any
                    // package ends the walk.
                    if (className == "ActivityThread") { // stop once ActivityThread is reached
                        break;
                    }
                }
            }
        } catch (e: Exception) {

        }
        return sb.append(": END: $msg \r\n").toString()
    }

    companion object {
        const val TAG = "TraceFilter";
        /**
         * When this is false, every print helper returns before it captures a stack trace.
         */
        private var ENABLE = true

        init {
            Log.verbose("")
        }

        @JvmStatic
        fun ofClasses(vararg args: Class<*>): TraceFilter {
            return TraceFilter().addClassFilters(*args)
        }

        @JvmStatic
        fun ofMethodNames(vararg args: String): TraceFilter {
            return TraceFilter().addMethodNames(*args)
        }

        @JvmStatic
        fun ofObjects(vararg args: Any): TraceFilter {
            return TraceFilter().addObjectFilters(*args)
        }

        @JvmStatic
        @JvmOverloads
        fun createWithTag(message: String, tag: String = TAG): TraceFilter {
            // Logs at once with only the default filters, then returns that instance for further
            // chaining.
            return TraceFilter().logVerbose(message, tag)
        }

        @JvmStatic
        @JvmOverloads
        fun createWithThreadAndTag(message: String, tag: String = TAG): TraceFilter {
            // The thread name is read at call time and added to the message, and the full filtered
            // trace is then logged at verbose level.
            val thread = Thread.currentThread()

            return TraceFilter().logVerboseTrace(
                ": $message:ThreadName:${thread.name}",
                tag
            )
        }
    }
}
