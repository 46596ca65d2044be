/*
 * Two reflection sweeps over the compiled classes on the test classpath do the checking. The first
 * lists the databinding package's directory and calls each binding's static factories with an
 * inflater themed by AppTheme. The second walks every app class below the directory that holds R
 * and calls each concrete createBinding. Failures are gathered into a list instead of thrown, so
 * one run reports every broken layout. Each test also demands more than 40 successful checks, so a
 * sweep that finds nothing cannot pass.
 */
package com.quavidex.cvideo2.shell;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quavidex.cvideo2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Every layout has the views, of the ids and classes, that its binding reads: through the binding
 * classes' static inflate (or bind, on the layout named after the class), and through the
 * createBinding of each activity, fragment and dialog that makes its binding itself.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {

    /**
     * AppTheme is applied so that layouts referring to theme attributes inflate; both tests share
     * this context and inflater.
     */
    final ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    final LayoutInflater inflater = LayoutInflater.from(context);

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        String pkg = "com.quavidex.cvideo2.databinding";
        // Turns the package into a directory through a file URI, so this needs the binding classes
        // on disk as class files; File rejects a URI of any other scheme.
        File dir = new File(getClass().getClassLoader().getResource(pkg.replace('.', '/')).toURI());
        List<String> failures = new ArrayList<>();
        int checked = 0;
        for (String file : dir.list()) {
            // Only top-level binding classes pass, since a nested class file such as
            // FooBinding$1.class does not end in Binding.class.
            if (!file.endsWith("Binding.class")) {
                continue;
            }
            Class<?> binding = Class.forName(pkg + "." + file.replace(".class", ""));
            // getMethods also lists inherited public methods, but only inflate and bind of the
            // arities below are called; everything else is skipped.
            for (Method method : binding.getMethods()) {
                int arity = method.getParameterTypes().length;
                Object[] args;
                if (method.getName().equals("inflate") && arity == 1) {
                    args = new Object[] {inflater};
                } else if (method.getName().equals("inflate") && arity == 3) {
                    args = new Object[] {inflater, new FrameLayout(context), false};
                } else if (method.getName().equals("bind") && arity == 1) {
                    // The layout name comes from the class name, e.g. ActivityAnswerBinding
                    // becomes ActivityAnswer, then Activity_Answer, then activity_answer; a digit
                    // before a capital also splits, so Item2Row becomes item2_row.
                    String name = binding.getSimpleName().replace("Binding", "")
                            .replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
                    // getIdentifier returns 0 for an unknown name, which is recorded as a failure
                    // and skips the call.
                    int layout = context.getResources().getIdentifier(name, "layout", context.getPackageName());
                    if (layout == 0) {
                        failures.add(binding.getSimpleName() + ": no layout " + name);
                        continue;
                    }
                    // Inflated against a throwaway FrameLayout without attaching, so root layout
                    // params resolve as they would in a real parent.
                    args = new Object[] {inflater.inflate(layout, new FrameLayout(context), false)};
                } else {
                    continue;
                }
                try {
                    // A null receiver works because the factories are static; an exception inside
                    // them arrives wrapped, and its cause is what gets recorded.
                    method.invoke(null, args);
                    checked++;
                } catch (InvocationTargetException e) {
                    failures.add(binding.getSimpleName() + "." + method.getName() + ": " + e.getCause());
                }
            }
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
        assertTrue("bindings checked: " + checked, checked > 40);
    }

    @Test
    public void everyScreenCreatesItsBinding() throws Exception {
        // Four parent steps go from com/quavidex/cvideo2/R.class up to the root of the class
        // output, so class names are built from there.
        File root = new File(getClass().getClassLoader().getResource("com/quavidex/cvideo2/R.class").toURI())
                .getParentFile().getParentFile().getParentFile().getParentFile();
        List<String> failures = new ArrayList<>();
        int checked = 0;
        for (String name : classNames(root, "")) {
            // Loads without initializing, so static initializers of every scanned class do not run
            // during the scan.
            Class<?> screen = Class.forName(name, false, getClass().getClassLoader());
            for (Method method : screen.getDeclaredMethods()) {
                // Only a concrete createBinding declared on the class itself counts; bridge
                // methods are skipped so a covariant override is not invoked twice.
                if (!method.getName().equals("createBinding") || Modifier.isAbstract(method.getModifiers()) || method.isBridge()) {
                    continue;
                }
                try {
                    if (Activity.class.isAssignableFrom(screen)) {
                        // The activity is only constructed, not created, so createBinding must
                        // work before onCreate and return non-null.
                        assertTrue(name, method.invoke(Robolectric.buildActivity(screen.asSubclass(Activity.class)).get()) != null);
                    } else {
                        // Fragments and dialogs are built through their no-argument constructor
                        // and given the inflater and a parent.
                        assertTrue(name, method.invoke(newInstance(screen), inflater, new FrameLayout(context)) != null);
                    }
                    checked++;
                } catch (InvocationTargetException e) {
                    // A failure is forgiven only for a fragment that does get a view once hosted.
                    if (!createsBindingWhenHosted(screen)) {
                        failures.add(name + ": " + e.getCause());
                    }
                }
            }
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
        assertTrue("screens checked: " + checked, checked > 40);
    }

    /** A fragment that takes its inflater from its host makes its view once added to one. */
    static boolean createsBindingWhenHosted(Class<?> screen) throws Exception {
        if (!Fragment.class.isAssignableFrom(screen)) {
            return false;
        }
        FragmentActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment fragment = (Fragment) newInstance(screen);
        // commitNow runs the transaction synchronously, so the view can be checked on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(fragment, "screen").commitNow();
        return fragment.getView() != null;
    }

    static Object newInstance(Class<?> type) throws Exception {
        Constructor<?> constructor = type.getDeclaredConstructor();
        // Lets private no-argument constructors be used too.
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    /** The app's compiled classes under dir, bindings left out. */
    static List<String> classNames(File dir, String pkg) {
        List<String> names = new ArrayList<>();
        for (File file : dir.listFiles()) {
            if (file.isDirectory()) {
                // Recursion builds dotted names: directory com gives prefix com., then file
                // Foo.class gives com.Foo; nested classes appear as Outer$Inner.
                names.addAll(classNames(file, pkg + file.getName() + "."));
            } else if (file.getName().endsWith(".class") && !pkg.startsWith("com.quavidex.cvideo2.databinding")) {
                names.add(pkg + file.getName().replace(".class", ""));
            }
        }
        return names;
    }
}
