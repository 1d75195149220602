package support;

import cn.com.jalmevan.myshop.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import server.BackendServer;

/** Each test starts on the main screen of the seed user 10001, logged in against the backend stand-in. */
public abstract class LoggedInMainScreen {

    protected BackendServer server;
    protected MainActivity main;

    @Before
    public void setUp() {
        server = TestBackend.start();
        App.login("10001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        App.settle();
    }
}
