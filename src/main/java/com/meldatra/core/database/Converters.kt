package com.meldatra.core.database

/**
 * Type converters named by @TypeConverters on AppDatabase. Every column of this schema is a
 * primitive or a String (lists are kept as JSON text by the repositories), so Room needs no
 * conversion and the class declares none.
 */
class Converters
