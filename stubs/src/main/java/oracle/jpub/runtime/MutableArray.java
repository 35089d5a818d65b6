/*
 * Stand-in for Oracle's oracle.jpub.runtime.MutableArray (Oracle's JPublisher runtime may not be fetched here):
 * written from how this project's generated classes call it. Indexes start at 0, as the callers' loops do.
 */
package oracle.jpub.runtime;

import java.sql.Connection;
import java.sql.JDBCType;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Arrays;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.Datum;
import oracle.sql.ORADataFactory;

/**
 * The elements of an Oracle collection value, read as Java objects of the base type.
 */
public class MutableArray {

    private final int baseType;
    private final ORADataFactory factory;
    private Object[] elements;
    private String sqlName;

    public MutableArray(int baseType, Object[] elements, ORADataFactory factory) {
        this.baseType = baseType;
        this.factory = factory;
        this.elements = elements == null ? null : Arrays.copyOf(elements, elements.length, Object[].class);
    }

    public MutableArray(int baseType, ARRAY array, ORADataFactory factory) {
        this(baseType, array.getArray(), factory);
        this.sqlName = array.getSQLTypeName();
    }

    public int length() throws SQLException {
        return elements == null ? 0 : elements.length;
    }

    public int getBaseType() throws SQLException {
        return baseType;
    }

    public String getBaseTypeName() throws SQLException {
        return JDBCType.valueOf(baseType).getName();
    }

    public ArrayDescriptor getDescriptor() throws SQLException {
        return new ArrayDescriptor(sqlName);
    }

    public Object getObjectElement(long index) throws SQLException {
        elements[(int) index] = MutableStruct.toJava(elements[(int) index], baseType, factory);
        return elements[(int) index];
    }

    public Object[] getObjectArray() throws SQLException {
        return getObjectArray(0, newArray(length()));
    }

    public Object[] getObjectArray(Object[] a) throws SQLException {
        return getObjectArray(0, a);
    }

    public Object[] getObjectArray(long index, Object[] a) throws SQLException {
        for (int i = 0; i < a.length; i++) {
            a[i] = getObjectElement(index + i);
        }
        return a;
    }

    public Object[] getObjectArray(long index, int count) throws SQLException {
        return getObjectArray(index, newArray(sliceLength(index, count)));
    }

    public void setObjectArray(Object[] a) throws SQLException {
        elements = a == null ? null : Arrays.copyOf(a, a.length, Object[].class);
    }

    public void setObjectArray(Object[] a, long index) throws SQLException {
        ensureLength((int) index + a.length);
        System.arraycopy(a, 0, elements, (int) index, a.length);
    }

    public void setObjectElement(Object a, long index) throws SQLException {
        ensureLength((int) index + 1);
        elements[(int) index] = a;
    }

    public int sliceLength(long index, int count) throws SQLException {
        return (int) Math.max(0, Math.min(count, length() - index));
    }

    public Datum toDatum(Connection c, String sqlName) throws SQLException {
        return elements == null ? null : new ARRAY(sqlName, MutableStruct.toDatums(elements, c));
    }

    private void ensureLength(int length) throws SQLException {
        if (length() < length) {
            elements = elements == null ? new Object[length] : Arrays.copyOf(elements, length);
        }
    }

    private Object[] newArray(int length) {
        return baseType == Types.VARCHAR ? new String[length] : new Object[length];
    }
}
