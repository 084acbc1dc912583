// Part of the stand-in for the Firebase Realtime Database (not served): writes objects through their
// getters and reads them back through a no-argument constructor and setters, as the SDK's class mapper does
// (getX/isX/setX name a property x; a String target takes only a String; unknown keys are skipped).
package com.google.firebase.database

import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

internal object Mapper {
    private fun propertyName(method: Method): String? {
        val prefix = listOf("get", "is", "set").firstOrNull { method.name.startsWith(it) && method.name.length > it.length }
            ?: return null
        val chars = method.name.substring(prefix.length).toCharArray()
        var i = 0
        while (i < chars.size && chars[i].isUpperCase()) {
            chars[i] = chars[i].lowercaseChar()
            i++
        }
        return String(chars)
    }

    private fun Method.isPlain() =
        declaringClass != Any::class.java && !Modifier.isStatic(modifiers) && !isBridge && !isSynthetic

    fun serialize(bean: Any): Map<String, Any?> = bean.javaClass.methods
        .filter { it.isPlain() && it.parameterCount == 0 && it.returnType != Void.TYPE && !it.name.startsWith("set") }
        .mapNotNull { method -> propertyName(method)?.let { it to method.invoke(bean) } }
        .toMap()

    @Suppress("UNCHECKED_CAST")
    fun <T> convert(raw: Any?, type: Class<T>): T? = convertType(raw, type) as T?

    private fun fail(raw: Any, target: String): Nothing =
        throw DatabaseException("Failed to convert value of type ${raw.javaClass.name} to $target")

    private fun convertType(raw: Any?, type: Type): Any? {
        if (raw == null) return null
        if (type is ParameterizedType) {
            val args = type.actualTypeArguments
            return when {
                raw is List<*> && List::class.java.isAssignableFrom(type.rawType as Class<*>) -> raw.map { convertType(it, args[0]) }
                raw is Map<*, *> && Map::class.java.isAssignableFrom(type.rawType as Class<*>) ->
                    raw.entries.associate { (k, v) -> k to convertType(v, args[1]) }
                else -> convertType(raw, type.rawType)
            }
        }
        val cls = type as Class<*>
        return when (cls) {
            String::class.java -> raw as? String ?: fail(raw, "String")
            Long::class.javaObjectType, Long::class.javaPrimitiveType -> (raw as? Number ?: fail(raw, "long")).toLong()
            Int::class.javaObjectType, Int::class.javaPrimitiveType -> (raw as? Number)?.takeIf { it.toDouble() in Int.MIN_VALUE.toDouble()..Int.MAX_VALUE.toDouble() }
                ?.toInt() ?: fail(raw, "int")
            Double::class.javaObjectType, Double::class.javaPrimitiveType -> (raw as? Number ?: fail(raw, "double")).toDouble()
            Float::class.javaObjectType, Float::class.javaPrimitiveType -> (raw as? Number ?: fail(raw, "float")).toFloat()
            Boolean::class.javaObjectType, Boolean::class.javaPrimitiveType -> raw as? Boolean ?: fail(raw, "boolean")
            else -> when {
                cls.isInstance(raw) -> raw
                cls.isEnum -> cls.enumConstants.firstOrNull { (it as Enum<*>).name == raw } ?: fail(raw, cls.name)
                else -> toBean(raw, cls)
            }
        }
    }

    private fun toBean(raw: Any, cls: Class<*>): Any {
        val map = raw as? Map<*, *>
            ?: throw DatabaseException("Expected a Map while deserializing, but got a ${raw.javaClass.name}")
        val constructor = try {
            cls.getDeclaredConstructor().apply { isAccessible = true }
        } catch (e: NoSuchMethodException) {
            throw DatabaseException("Class ${cls.name} does not define a no-argument constructor.", e)
        }
        val bean = constructor.newInstance()
        // Only public setters are used here, while the SDK's mapper would also fill public fields.
        val setters = cls.methods.filter { it.isPlain() && it.parameterCount == 1 && it.name.startsWith("set") }
            .associateBy { propertyName(it) }
        for ((key, value) in map) {
            val setter = setters[key] ?: continue
            val converted = convertType(value, setter.genericParameterTypes[0])
            if (converted != null || !setter.parameterTypes[0].isPrimitive) setter.invoke(bean, converted)
        }
        return bean
    }
}
