/*
 * Turns a Class object into readable text through reflection: annotation, interface, field,
 * constructor and method lists, plus class, package and superclass names. Each get method walks
 * one reflection array and builds one string per member, mostly as a StringBuilder shaped like a
 * source declaration. Each print method calls its matching get method and writes one entry per
 * line to standard output, or a fixed message when the list is empty. The later methods look up
 * classes, constructors, methods and fields by name, mark them accessible and then call or set
 * them. The class keeps no state, so any method can be called alone, in any order.
 */
package app.reflect;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 反射工具类
 *
 * @see Class 获取类的引用 <br>
 *      {@link Type} {@link ParameterizedType} 获取泛型类的引用 <br>
 *      {@link Constructor Constructor&lt;?&gt;} 获取类的构造器的引用 <br>
 *      {@link Field} 获取类的字段的引用 <br>
 *      {@link Method}获取类方法的引用
 */
public class ReflectionHelper {

    public static List<String> getAnnotationNames(Class<?> clazz) {
        List<String> names = new ArrayList<String>();
        for (Annotation annotation : clazz.getAnnotations()) {
            String name = annotation.annotationType().getSimpleName();
            names.add(name);
        }
        return names;
    }

    public static String getClassName(Class<?> clazz) {
        return clazz.getName();
    }

    /**
     * 获取类本身声明的构造器的签名
     */
    public static List<StringBuilder> getConstructorSignatures(Class<?> clazz) {
        List<StringBuilder> signatures = new ArrayList<StringBuilder>();
        // getDeclaredConstructors covers every access level but only this class; for a public
        // constructor taking String and int the loop builds "public Foo (String, int) {}".
        for (Constructor<?> constructor : clazz.getDeclaredConstructors()) {
            StringBuilder signature = new StringBuilder();
            // +修饰符
            String modifier = Modifier.toString(constructor.getModifiers());
            // Modifier.toString gives an empty string for package-private constructors, so the
            // signature then starts with a single space.
            signature.append(modifier + " ");
            // +类名称 (
            signature.append(clazz.getSimpleName() + " (");
            // +参数
            Class<?>[] parameterTypes = constructor.getParameterTypes();
            for (int i = 0, length = parameterTypes.length; i < length; i++) {
                String parameterName = parameterTypes[i].getSimpleName();
                // A comma goes after every parameter but the last; with zero parameters the loop
                // is skipped and the result is "Foo () {}".
                if (i < length - 1) {
                    // +参数,
                    signature.append(parameterName + ", ");
                } else {
                    // +参数
                    signature.append(parameterName);
                }
            }
            // +){}
            signature.append(") {}");
            signatures.add(signature);
        }
        return signatures;
    }

    /**
     * 给定一个类，返回其公共和私有字段签名
     *
     * @param clazz 给定一个类
     * @return 返回其公共和私有字段签名
     */
    public static List<StringBuilder> getDeclaredFieldSignatures(Class<?> clazz) {
        List<StringBuilder> signatures = new ArrayList<>();
        // getDeclaredFields lists fields of every access level declared in this class, but no
        // inherited ones; a field declared private static final int MAX gives "private static
        // final int MAX;".
        for (Field field : clazz.getDeclaredFields()) {
            StringBuilder signature = new StringBuilder();
            // 字段修饰符
            String modifier = Modifier.toString(field.getModifiers());
            signature.append(modifier + " ");
            // 字段类型
            String type = field.getType().getSimpleName();
            signature.append(type + " ");
            // 字段名称
            String name = field.getName();
            signature.append(name + ";");
            signatures.add(signature);
        }
        return signatures;
    }

    /**
     * 获取泛型接口的类型参数
     */
    public static List<Class<?>> getInterfaceTypeArguments(Class<?> clazz) {
        List<Class<?>> typeArguments = new ArrayList<>();
        // Only interfaces written with type arguments are ParameterizedType; raw or non-generic
        // interfaces are skipped, so a class implementing Comparable<String> and Runnable yields
        // just String.
        for (Type type : clazz.getGenericInterfaces()) {
            if (type instanceof ParameterizedType) {
                ParameterizedType pType = (ParameterizedType) type;
                for (Type t : pType.getActualTypeArguments()) {
                    // The cast needs each argument to be a plain class; a wildcard, type variable
                    // or nested generic argument such as List<String> is not a Class and makes the
                    // cast throw ClassCastException.
                    typeArguments.add((Class<?>) t);
                }
            }
        }
        return typeArguments;
    }

    public static List<String> getInterfaceNames(Class<?> clazz) {
        List<String> names = new ArrayList<String>();
        // getInterfaces returns only the interfaces this class names directly, in declaration
        // order, and not those of its superclasses.
        for (Class<?> interfaceClass : clazz.getInterfaces()) {
            names.add(interfaceClass.getSimpleName());
        }
        return names;
    }

    /**
     * 获取类本身声明的方法的签名，private、public、protect
     */
    public static List<StringBuilder> getDeclaredMethodSignatures(Class<?> clazz) {
        List<StringBuilder> signatures = new ArrayList<StringBuilder>();
        // getDeclaredMethods gives methods of any access level declared here, but no inherited
        // ones and no constructors; the string is built in the same order as constructor
        // signatures, with the return type added after the modifiers.
        for (Method method : clazz.getDeclaredMethods()) {
            StringBuilder signature = new StringBuilder();
            // +修饰符
            String modifier = Modifier.toString(method.getModifiers());
            signature.append(modifier + " ");
            // +返回值类型
            String returnType = method.getReturnType().getSimpleName();
            signature.append(returnType + " ");
            // +方法名称 (
            signature.append(method.getName() + " (");
            // +参数
            Class<?>[] parameterTypes = method.getParameterTypes();
            for (int i = 0, length = parameterTypes.length; i < length; i++) {
                String parameterName = parameterTypes[i].getSimpleName();
                // Same comma rule as for constructors: a method int add(int, int) gives "public
                // int add (int, int) {}" when public.
                if (i < length - 1) {
                    // +参数,
                    signature.append(parameterName + ", ");
                } else {
                    // +参数
                    signature.append(parameterName);
                }
            }
            // +){}
            signature.append(") {}");
            signatures.add(signature);
        }
        return signatures;
    }

    public static Object createInstance(Class<?> clazz) throws InstantiationException, IllegalAccessException {
        // Class.newInstance needs an accessible no-argument constructor and passes on any
        // exception the constructor throws, checked ones included, without wrapping.
        return clazz.newInstance();
    }

    public static String getPackageName(Class<?> clazz) {
        Package pack = clazz.getPackage();
        // getPackage yields null in some cases, such as array and primitive types, so a fixed
        // message is returned in place of a name.
        return pack != null ? pack.getName() : "no package！";
    }

    public static List<StringBuilder> getPublicFieldSignatures(Class<?> clazz) {
        List<StringBuilder> signatures = new ArrayList<>();
        // Unlike the declared version, getFields returns only public fields but includes those
        // inherited from superclasses and interfaces.
        for (Field field : clazz.getFields()) {
            StringBuilder signature = new StringBuilder();
            // 字段修饰符
            String modifier = Modifier.toString(field.getModifiers());
            signature.append(modifier + " ");
            // 字段类型
            String type = field.getType().getSimpleName();
            signature.append(type + " ");
            // 字段名称
            String name = field.getName();
            signature.append(name + ";");
            signatures.add(signature);
        }
        return signatures;
    }

    /**
     * 获取类的公共方法签名，public ....(....) {}
     */
    public static List<StringBuilder> getPublicMethodSignatures(Class<?> clazz) {
        List<StringBuilder> signatures = new ArrayList<StringBuilder>();
        // getMethods returns public methods including inherited ones, so the list for any class
        // also holds the public methods of Object, such as toString and hashCode.
        for (Method method : clazz.getMethods()) {
            StringBuilder signature = new StringBuilder();
            // +修饰符
            String modifier = Modifier.toString(method.getModifiers());
            signature.append(modifier + " ");
            // +返回值类型
            String returnType = method.getReturnType().getSimpleName();
            signature.append(returnType + " ");
            // +方法名称 (
            signature.append(method.getName() + " (");
            // +参数
            Class<?>[] parameterTypes = method.getParameterTypes();
            for (int i = 0, length = parameterTypes.length; i < length; i++) {
                String parameterName = parameterTypes[i].getSimpleName();
                if (i < length - 1) {
                    // +参数,
                    signature.append(parameterName + ", ");
                } else {
                    // +参数
                    signature.append(parameterName);
                }
            }
            // +){}
            signature.append(") {}");
            signatures.add(signature);
        }
        return signatures;
    }

    /**
     * 从泛型 MyChild extends MyParent<Integer> 中获取父类泛型参数<Integer>
     */
    public static Class<?> getSuperclassTypeArgument(Class<?> clazz) {
        Type type = clazz.getGenericSuperclass();
        // Only a superclass written with type arguments is a ParameterizedType; a plain
        // superclass, or none, gives null.
        if (type instanceof ParameterizedType) {
            ParameterizedType pType = (ParameterizedType) type;
            // Only the first type argument is returned, so for a parent with two type parameters
            // the second is ignored; like the interface version, the cast needs a plain class.
            return (Class<?>) pType.getActualTypeArguments()[0];
        }
        return null;
    }

    public static String getSuperclassName(Class<?> clazz) {
        Class<?> superClass = clazz.getSuperclass();
        // getSuperclass is null for Object, interfaces, primitives and void, so those print a
        // fixed message instead of a name.
        return superClass != null ? superClass.getName() : "no super Class！";
    }

    public static void printAnnotations(Class<?> clazz) {
        List<String> annotationNameList = getAnnotationNames(clazz);
        int count = annotationNameList.size();
        // The count check picks between printing each name on its own line and one fallback
        // message; the other print methods follow this same pattern.
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                String annotationName = annotationNameList.get(i);
                System.out.println(annotationName);
            }
        } else {
            System.out.println("no annotations！");
        }
    }

    public static void printClassName(Class<?> clazz) {
        String className = getClassName(clazz);
        System.out.println(className);
    }

    public static void printConstructors(Class<?> clazz) {
        List<StringBuilder> constructorSignatures = getConstructorSignatures(clazz);
        int count = constructorSignatures.size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                StringBuilder stringBuilder = constructorSignatures.get(i);
                System.out.println(stringBuilder);
            }
        } else {
            System.out.println("no Constructors！");
        }
    }

    public static void printFields(Class<?> clazz) {
        // Prints the declared fields of every access level, not the public-and-inherited set that
        // printPublicFields uses.
        List<StringBuilder> fieldSignatures = getDeclaredFieldSignatures(clazz);
        int count = fieldSignatures.size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                StringBuilder stringBuilder = fieldSignatures.get(i);
                System.out.println(stringBuilder);
            }
        } else {
            System.out.println("no fields！");
        }
    }

    public static void printInterfaces(Class<?> clazz) {
        List<String> interfaceNames = getInterfaceNames(clazz);
        int count = interfaceNames.size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                String interfaceName = interfaceNames.get(i);
                System.out.println(interfaceName);

            }
        } else {
            System.out.println("no interfaces！");
        }
    }

    public static void printMethods(Class<?> clazz) {
        // Prints the declared methods of this class only; printPublicMethods prints the public set
        // including inherited ones.
        List<StringBuilder> methodSignatures = getDeclaredMethodSignatures(clazz);
        int count = methodSignatures.size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                StringBuilder stringBuilder = methodSignatures.get(i);
                System.out.println(stringBuilder);
            }
        } else {
            System.out.println("no methods！");
        }
    }

    public static void printPackageName(Class<?> clazz) {
        String packageName = getPackageName(clazz);
        System.out.println(packageName);
    }

    public static void printPublicFields(Class<?> clazz) {
        List<StringBuilder> publicFieldSignatures = getPublicFieldSignatures(clazz);
        int count = publicFieldSignatures.size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                StringBuilder stringBuilder = publicFieldSignatures.get(i);
                System.out.println(stringBuilder);
            }
        } else {
            System.out.println("no fields！");
        }
    }

    public static void printPublicMethods(Class<?> clazz) {
        List<StringBuilder> publicMethodSignatures = getPublicMethodSignatures(clazz);
        int count = publicMethodSignatures.size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                StringBuilder stringBuilder = publicMethodSignatures.get(i);
                System.out.println(stringBuilder);
            }
        } else {
            System.out.println("no methods！");
        }
    }

    public static void printSuperclassName(Class<?> clazz) {
        String superclassName = getSuperclassName(clazz);
        System.out.println(superclassName);
    }

    /*************************调用类的方法*****************************/
    public static Class forName(String className) throws ClassNotFoundException {
        // The one-argument Class.forName loads and initializes the class through the class loader
        // of this helper, so static initializers run on the first call.
        return Class.forName(className);
    }

    public static Constructor<?> getDeclaredConstructor(Class<?> clazz, Class<?>... parameters)
            throws NoSuchMethodException, SecurityException {
        // Matches the exact parameter types among constructors declared in clazz, of any access
        // level; no match throws NoSuchMethodException.
        return clazz.getDeclaredConstructor(parameters);
    }

    public static Method getDeclaredMethod(Class<?> clazz, String methodName, Class<?>... parameters)
            throws NoSuchMethodException, SecurityException {
        // Looks only at methods declared in clazz itself, so an inherited method is not found here
        // even if it is public.
        return clazz.getDeclaredMethod(methodName, parameters);
    }

    /**
     * 将方法设为可访问后调用
     */
    public static Object invokeMethod(Method method, Object object, Object... initargs)
            throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        // setAccessible lets private and other non-public methods be called; pass null as object
        // for a static method, and an exception thrown by the method comes back wrapped in
        // InvocationTargetException.
        method.setAccessible(true);
        return method.invoke(object, initargs);
    }

    /**
     * 按完整类名调用静态方法，出错时返回 null
     */
    public static Object invokeStaticMethod(String className, String methodName, Class<?>[] parameters,
                                            Object... initargs) {
        // Every exception is caught, its message printed and null returned, so null also means
        // failure and cannot be told apart from a method that returns null or void.
        try {
            Class<?> clazz = forName(className);
            if (clazz != null) {
                Method method = getDeclaredMethod(clazz, methodName, parameters);
                if (method != null) {
                    method.setAccessible(true);
                    return invokeMethod(method, parameters, initargs);
                }
            }
        } catch (Exception e) {
            System.out.println("invokeStaticMethod got Exception:" + e.getMessage());
        }
        return null;
    }

    public static void setFieldValue(Class<?> clazz, String fieldName, Object object, Object value)
            throws NoSuchFieldException, SecurityException, IllegalArgumentException, IllegalAccessException {
        // Only fields declared in clazz itself are found; object is the instance to change and is
        // null for a static field.
        Field field = clazz.getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(object, value);
    }

    public static Object invokeConstructor(Constructor<?> constructor, Object... initargs)
            throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        // Making the constructor accessible allows private constructors to be used; exceptions
        // from the constructor body arrive wrapped in InvocationTargetException.
        constructor.setAccessible(true);
        return constructor.newInstance(initargs);
    }

}
