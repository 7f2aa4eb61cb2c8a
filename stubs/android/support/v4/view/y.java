// Stand-in for the support library's PagerAdapter under its obfuscated name y: the served PagerAdapter.
package android.support.v4.view;

public abstract class y extends PagerAdapter {
}
