/*
 * Lazily creates one shared holder whose session field carries the current presenter.
 */
package app.cds.ui;

public class SessionHolder {
    public static SessionHolder instance;
    public Presenter session = null;

    public static SessionHolder getInstance() {
        if (instance == null) {
            instance = new SessionHolder();
        }
        return instance;
    }
}
