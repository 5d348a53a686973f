package interfaces;

public interface Searcher {

    /*
     * Apply filter to adapter
     */
    void applyFilter(String q);

    /**
     * Returns Object, so callers must cast to the adapter type they expect.
     */
    Object getAdapter();
}
