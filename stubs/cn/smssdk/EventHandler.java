/* Stand-in for the Mob SMS verification service: the callback that the caller registers. */
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
