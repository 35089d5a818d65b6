/*
 * Stand-in for Oracle's oracle.jpub.runtime.MutableStruct (Oracle's JPublisher runtime may not be fetched here):
 * written from how this project's generated classes call it.
 */
package oracle.jpub.runtime;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Arrays;

import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

/**
 * The attributes of an Oracle object value, read as Java objects: nested object and collection
 * values through their factories, numbers as the Java type of their SQL type.
 */
public class MutableStruct {

    private final Object[] attributes;
    private final int[] sqlTypes;
    private final ORADataFactory[] factories;

    public MutableStruct(Object[] attributes, int[] sqlTypes, ORADataFactory[] factories) {
        this.attributes = attributes;
        this.sqlTypes = sqlTypes;
        this.factories = factories;
    }

    public MutableStruct(STRUCT struct, int[] sqlTypes, ORADataFactory[] factories) {
        this(Arrays.copyOf(struct.getAttributes(), sqlTypes.length, Object[].class), sqlTypes, factories);
    }

    public Object getAttribute(int index) throws SQLException {
        attributes[index] = toJava(attributes[index], sqlTypes[index], factories[index]);
        return attributes[index];
    }

    public void setAttribute(int index, Object value) throws SQLException {
        attributes[index] = value;
    }

    public Datum toDatum(Connection c, String sqlName) throws SQLException {
        return new STRUCT(sqlName, toDatums(attributes, c));
    }

    static Object toJava(Object value, int sqlType, ORADataFactory factory) throws SQLException {
        if (value instanceof Datum && factory != null) {
            return factory.create((Datum) value, sqlType);
        }
        if (!(value instanceof Number)) {
            return value;
        }
        Number number = (Number) value;
        switch (sqlType) {
            case Types.INTEGER:
                return number.intValue();
            case Types.NUMERIC:
                return number instanceof BigDecimal ? number : new BigDecimal(number.toString());
            default:
                return value;
        }
    }

    static Object[] toDatums(Object[] values, Connection c) throws SQLException {
        Object[] datums = new Object[values.length];
        for (int i = 0; i < values.length; i++) {
            datums[i] = values[i] instanceof ORAData ? ((ORAData) values[i]).toDatum(c) : values[i];
        }
        return datums;
    }
}
