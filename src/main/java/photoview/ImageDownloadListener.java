/*
 * Declares a single callback that receives an integer progress value.
 */
package photoview;

public interface ImageDownloadListener {
    void onUpdate(int progress);

}
