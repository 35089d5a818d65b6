/*
 * Typed query whose only shared behaviour is supplying its raw Mapper.
 */
package oracle.dmt.dataminer.core.dal;

public interface Query<T>{
    public Mapper getMapper();
}
