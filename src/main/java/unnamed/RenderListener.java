package unnamed;

/** Hears a renderer get ready: it starts loading, then it is ready. */
public interface RenderListener {
    void onInit();

    void onReady();
}
