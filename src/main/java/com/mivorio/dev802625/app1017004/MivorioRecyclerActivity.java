package com.mivorio.dev802625.app1017004;

/**
 * Base of the screens that list the app's parts; it adds nothing to MivorioActivity yet.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {
}
