/*
 * Wraps a target attribute in a fresh AttributeType, copying name, alias, data type and status
 * from either a mining attribute or a plain attribute. It defines equality field by field so that
 * items built from different sources can be compared, and it displays as the attribute name. The
 * static NONE item has only a name.
 */
package oracle.dmt.dataminer.core.model.common.build;

import oracle.dmt.dataminer.core.model.CoreModelLrb;
import oracle.dmt.dataminer.workflow.xmlschema.AttributeStatus;
import oracle.dmt.dataminer.workflow.xmlschema.AttributeType;
import oracle.dmt.dataminer.workflow.xmlschema.MiningAttributeType;

public class TargetItem
  {
    /**
     * The placeholder whose only field is the localized SELECT_TARGET text. Alias, data type and
     * status stay unset.
     */
    public final static TargetItem NONE = new TargetItem(CoreModelLrb.get("SELECT_TARGET"));     

    private TargetItem(String name)
      {
        _item.setName(name);
      }
    
    public TargetItem(MiningAttributeType iType)
      {
        _item.setAlias(iType.getAlias());
        _item.setDataType(iType.getDataType());
        _item.setName(iType.getName());
        // The status is converted by its string value, so the source status must be non-null and
        // its value must exist in AttributeStatus.
        _item.setStatus(AttributeStatus.fromValue(iType.getStatus().value()));
      }    
    
    public TargetItem(AttributeType iType)
      {
        _item.setAlias(iType.getAlias());
        _item.setDataType(iType.getDataType());
        _item.setName(iType.getName());
        _item.setStatus(AttributeStatus.fromValue(iType.getStatus().value()));
      }

    public AttributeType getItem()
      {
        return _item;
      }

    @Override
    public boolean equals(Object other)
      {
        // Name, alias and data type must match with null-safe comparison. Status is compared only
        // when both sides have one, so a null status on either side matches any status.
        if (!(other instanceof TargetItem))
          return false;

        TargetItem o = (TargetItem)other;


        if (!isEqual(o._item.getName(), this._item.getName()))
          return false;

        if (!isEqual(o._item.getAlias(), this._item.getAlias()))
          return false;

        if (!isEqual(o._item.getDataType(), this._item.getDataType()))
          return false;

        if ((o._item.getStatus() != null) && (this._item.getStatus() != null))
          return isEqual(o._item.getStatus().value(), this._item.getStatus().value());

        return true;
      }

    @Override
    public int hashCode()
      {
          int hash = 5;
          // _item is set at declaration, so the null branch is taken only if that initializer
          // changes.
          hash = 53 * hash + (this._item != null ? this._item.hashCode() : 0);
          return hash;
      }

    /**
     * Two nulls count as equal and one null never does; otherwise String.equals decides.
     */
    private boolean isEqual(String left, String right)
      {
        if (left == null && right == null)
          return true;
        else if (left == null || right == null)
          return false;
        return left.equals(right);
      }

    @Override
    public String toString()
      {
        return _item.getName();
      }

    /**
     * Each instance owns its AttributeType. getItem hands it out directly, so changes made through
     * it alter equality and toString.
     */
    private AttributeType _item = new AttributeType();
  }
