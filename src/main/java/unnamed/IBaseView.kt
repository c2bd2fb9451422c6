package unnamed

/** Marks the app's base screens. */
interface IBaseView
