// Stand-in for the TongDun fraud-metrix SDK (not served here): the black box callback.
package cn.tongdun.android.shell.inter;

public interface FMCallback {
    void onEvent(String blackBox);
}
