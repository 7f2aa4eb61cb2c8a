// Stand-in for the support library's FragmentTransaction under its obfuscated name aj (used only as
// a field type): the served FragmentTransaction.
package android.support.v4.app;

public abstract class aj extends FragmentTransaction {
}
