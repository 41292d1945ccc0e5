/*
 * Checks that every ButterKnife binding class under src/main/java binds against a layout its
 * target can inflate. The parameter list is built by walking the source tree and turning each
 * *_ViewBinding.java path into a class name, and the test name is that class name. For each
 * binding, the target is allocated without running a constructor, or through a concrete subclass
 * found in the sources if it is abstract. The candidate layouts come from getLayoutResId() or from
 * the R.layout names in the source. Each candidate is inflated into a fresh FrameLayout inside an
 * AppCompat-themed activity, and the binding's (target, View) constructor is called on it. The
 * first layout that binds passes the test, and if none does, the test fails with every layout's
 * error.
 */
package com.rennobex.education.res;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.rennobex.education.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Runs every ButterKnife _ViewBinding of the app on the layout its target inflates: the binding's own
 * findRequiredView / castView calls throw when a bound id is missing or of another class. The target
 * object is allocated without its constructor (the binding only assigns its fields).
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class LayoutsInflateTest {
    /**
     * A relative path, so the tests must run with the module directory as the working directory.
     */
    private static final Path SRC = Paths.get("src/main/java");

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> bindings() throws IOException {
        try (Stream<Path> s = Files.walk(SRC)) {
            // Sorted to keep the parameter order and names stable. For example,
            // com/x/LoginActivity_ViewBinding.java becomes com.x.LoginActivity_ViewBinding.
            return s.filter(p -> p.toString().endsWith("_ViewBinding.java")).sorted()
                    .map(p -> new Object[]{SRC.relativize(p).toString().replace('/', '.').replace(".java", "")})
                    .collect(Collectors.toList());
        }
    }

    private final String bindingName;

    public LayoutsInflateTest(String bindingName) {
        this.bindingName = bindingName;
    }

    @Test
    public void boundViewsArePresentWithTheirClasses() throws Exception {
        Class<?> binding = Class.forName(bindingName);
        // The target name is the binding name without its suffix, e.g.
        // com.x.LoginActivity_ViewBinding gives com.x.LoginActivity.
        Class<?> target = Class.forName(bindingName.substring(0, bindingName.length() - "_ViewBinding".length()));
        Object instance = unsafe().allocateInstance(concrete(target));
        // An activity context: TabLayout needs the AppCompat theme, <fragment> tags a FragmentActivity.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme must be set on the activity before create() so that views inflated later see
        // the AppCompat attributes.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.create().get();
        Constructor<?> bind = null;
        // Selects the constructor that takes the target and a source View; if more than one
        // matches, the last one listed wins.
        for (Constructor<?> c : binding.getConstructors()) {
            if (c.getParameterCount() == 2 && c.getParameterTypes()[1] == View.class) bind = c;
        }
        List<String> errors = new ArrayList<>();
        for (String layout : layouts(instance, target)) {
            // A new parent for each candidate, so views from an earlier layout cannot satisfy a
            // later layout's ids.
            FrameLayout parent = new FrameLayout(activity);
            // The layout name is turned back into its resource id through R.layout's static field
            // of that name.
            int id = R.layout.class.getField(layout).getInt(null);
            LayoutInflater.from(activity).inflate(id, parent, true);
            try {
                bind.newInstance(instance, parent);
                // One layout that binds without error is enough, so the remaining candidates are
                // not tried.
                return;
            } catch (InvocationTargetException e) {
                // The binding's own exception, which names the id or class it could not bind, is
                // the cause of the reflective failure.
                errors.add(layout + ": " + e.getCause().getMessage());
            }
        }
        fail(String.join("\n", errors));
    }

    /** The layout getLayoutResId() names, or else every layout the enclosing class's source names. */
    private static List<String> layouts(Object instance, Class<?> target) throws Exception {
        // Names collected in order; the fallback path may add the same name twice, which only
        // repeats an attempt.
        List<String> names = new ArrayList<>();
        // Starts from the runtime class, which is the concrete subclass when the target is
        // abstract, and walks up until a class declares getLayoutResId.
        for (Class<?> c = instance.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod("getLayoutResId");
                m.setAccessible(true);
                // Called on the constructor-less instance, so this works only while the method
                // returns a constant and reads no fields set in a constructor.
                int id = (Integer) m.invoke(instance);
                // Reverse lookup: every R.layout field whose value equals the returned id is a
                // candidate name.
                for (Field f : R.layout.class.getFields()) if (f.getInt(null) == id) names.add(f.getName());
                return names;
            } catch (NoSuchMethodException ignored) {
                // look further up
            }
        }
        // Falls back to scanning the source text for R.layout.<name>. Anything after '$' is
        // stripped first, so an inner class like a.B$C is read from a/B.java.
        Matcher m = Pattern.compile("R\\.layout\\.(\\w+)").matcher(source(target.getName().replaceAll("\\$.*", "")));
        while (m.find()) names.add(m.group(1));
        assertTrue("no layout found for " + target, !names.isEmpty());
        return names;
    }

    /** Abstract targets are bound through the first concrete subclass found in the sources. */
    private static Class<?> concrete(Class<?> target) throws Exception {
        if (!Modifier.isAbstract(target.getModifiers())) return target;
        // Matches a file's package declaration and then a class extending the target's simple
        // name; \b keeps Base from matching BaseList.
        Pattern p = Pattern.compile("package ([\\w.]+);[\\s\\S]*?class (\\w+) extends " + target.getSimpleName() + "\\b");
        try (Stream<Path> s = Files.walk(SRC)) {
            for (Path f : (Iterable<Path>) s.filter(x -> x.toString().endsWith(".java"))::iterator) {
                Matcher m = p.matcher(Files.readString(f));
                if (m.find()) {
                    Class<?> c = Class.forName(m.group(1) + "." + m.group(2));
                    // An abstract subclass is skipped and the search goes on through the other
                    // files.
                    if (!Modifier.isAbstract(c.getModifiers())) return c;
                }
            }
        }
        // Reached only when no source file declares a non-abstract subclass of the target.
        throw new AssertionError("no concrete subclass of " + target);
    }

    private static String source(String className) throws IOException {
        return Files.readString(SRC.resolve(className.replace('.', '/') + ".java"));
    }

    /**
     * Reads the JDK's private static theUnsafe singleton by reflection; its allocateInstance
     * creates objects whose fields all keep their default values.
     */
    private static sun.misc.Unsafe unsafe() throws Exception {
        Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        f.setAccessible(true);
        return (sun.misc.Unsafe) f.get(null);
    }
}
