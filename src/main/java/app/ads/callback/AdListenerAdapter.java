/*
 * Gives AdLoader.AdListener implementers an empty onAdShow, so subclasses need only handle errors.
 */
package app.ads.callback;

public abstract class AdListenerAdapter implements AdLoader.AdListener {

    @Override
    public void onAdShow(Object ad, int action) {
    }
}
