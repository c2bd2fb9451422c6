package unnamed

/** Held by the Mine tab for counting quick repeated taps; nothing counts with it yet. */
class ManyClickUtils
