/*
 * One Runnable type serves many unrelated deferred actions. kind picks the branch, and receiver
 * and argument are cast to whatever that branch expects. A kind paired with the wrong objects
 * fails with ClassCastException inside run. Kinds 0 and 1 start coroutine jobs for a gallery
 * fragment, and 2 acts on a home fragment and its prompt sheet. Kinds 4 and 5 hand providers over
 * under a lock, and 7 wraps another Runnable with thread settings. Any kind outside 0 through 7
 * treats the receiver as a Callable.
 */
package app.home;

import android.os.StrictMode;

import java.util.HashMap;
import java.util.concurrent.Callable;

import dialog.PromptSheet;
import model.CanonicalImageResult;

// Runs one of several deferred actions, selected by kind.
public final class PooledTask implements Runnable {
    public final int kind;
    public final Object argument;
    public final Object receiver;

    public PooledTask(int kind, Object target, Object arg) {
        this.kind = kind;
        this.receiver = target;
        this.argument = arg;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object arg = this.argument;
        Object target = this.receiver;
        switch (kind) {
            case 0:
                GalleryFragment galleryFragment = (GalleryFragment) target;
                androidx.lifecycle.r_2 scope = androidx.lifecycle.V_2.e(galleryFragment);
                Db.e_2 defaultDispatcher = wb.N_2.a;
                // The ImageLoadJob is launched through wb.E_2.v on the scope returned by V_2.e,
                // with Bb.o_2.a as context. The argument is cast to CanonicalImageResult here.
                wb.E_2.v(scope, Bb.o_2.a, null, new ImageLoadJob(galleryFragment, (CanonicalImageResult)

                        arg, null), 2);
                break;
            case 1:
                GalleryFragment galleryFragment2 = (GalleryFragment) target;
                androidx.lifecycle.r_2 scope2 = androidx.lifecycle.V_2.e(galleryFragment2);
                Db.e_2 defaultDispatcher2 = wb.N_2.a;
                // Same launch as kind 0, but the argument must be an Exception and the job is
                // ShowUploadErrorTask.
                wb.E_2.v(scope2, Bb.o_2.a, null, new ShowUploadErrorTask(galleryFragment2, (Exception)

                        arg, null), 2);
                break;
            case 5:
                w6.j_2 providerSet = (w6.j_2) target;
                W6.b_2 provider = (W6.b_2) arg;
                // The lock makes the null check on b and the add a single step. While b is null
                // the provider itself is kept in a; once b exists, provider.get() is added to b
                // instead.
                synchronized (providerSet) {
                    if (providerSet.b == null) {
                        providerSet.a.add(provider);
                    } else {
                        providerSet.b.add(provider.get());
                    }
                }
                break;
            case 3:
                u9.a_2 mapTarget = (u9.a_2) target;
                // The argument must be a HashMap. Both values go to the static u9.a_2.a.
                u9.a_2.a(mapTarget, (HashMap)

                        arg);
                break;
            case 7:
                x6.a_2 priorityTask = (x6.a_2) target;
                // Priority and StrictMode policy are applied before the wrapped Runnable, so it
                // runs under them. A null policy leaves the thread's current policy unchanged.
                android.os.Process.setThreadPriority(priorityTask.c);
                StrictMode.ThreadPolicy threadPolicy = priorityTask.d;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                ((Runnable) arg).run();
                break;
            case 6:
                w9.a_2.c((w9.a_2) target, (String) arg);
                break;
            default:
                // Reached for any kind other than 0 through 7. The Callable's return value goes to
                // i, and any Exception it throws goes to j instead, so exactly one of them is
                // called.
                T.g_2 future = (x6.g_2) ((ic.y_2) arg).a;
                try {
                    future.i(((Callable) target).call());
                } catch (Exception e) {
                    future.j(e);
                }
                break;
            case 2:
                HomeFragment2 homeFragment2 = (HomeFragment2) target;
                // The sheet is dismissed and generation started only if neither check on the
                // activity's c() holds and the fragment is added. Otherwise nothing happens.
                if (!homeFragment2.requireActivity().c().H && !homeFragment2.requireActivity().c().J() && homeFragment2.isAdded()) {
                    ((PromptSheet) arg).dismiss();
                    homeFragment2.onGenerateClicked(true);
                    return;
                }
                return;
            case 4:
                w6.k_2 optionalProvider = (w6.k_2) target;
                W6.b_2 newProvider = (W6.b_2) arg;
                // A second call sees b already replaced and throws. This allows only one hand-off
                // per optionalProvider.
                if (optionalProvider.b != w6.k_2.d) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                W6.a_2 handler;
                // Reading and clearing a and setting b happen together under the lock. handler.d
                // is called after the lock is released.
                synchronized (optionalProvider) {
                    handler = optionalProvider.a;
                    optionalProvider.a = null;
                    optionalProvider.b = newProvider;
                }
                handler.d(newProvider);
        }
    }
}
