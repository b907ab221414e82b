// Stand-in for the old support library's android.support.v4.app.Fragment (com.android.support,
// not on this class path). facebook-login 5.15.3's LoginManager names it in overloads of
// logInWithReadPermissions / logIn; javac needs the class to choose the Activity overload that
// FacebookLoginManager calls. Nothing in the app makes or passes one.
package android.support.v4.app;

public class Fragment {
}
