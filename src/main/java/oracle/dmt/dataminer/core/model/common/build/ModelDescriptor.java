/*
 * Holds the schema, model name and optional partition id of a model and works out its qualified
 * name once, when it is constructed. The constructor sets the name and partition through the
 * setters before it derives the qualified name. A later setPartitionId call changes only the
 * partition state, never the qualified name.
 */
package oracle.dmt.dataminer.core.model.common.build;

import oracle.dmt.dataminer.core.utils.StringUtils;

public class ModelDescriptor
  {
   public ModelDescriptor(String inSchema, String inName)
     {
       this(inSchema, inName, null);
     }

   public ModelDescriptor(String inSchema, String inName, String inPartitionId)
     {
       _schema = inSchema;
       setName(inName);
       setPartitionId(inPartitionId);

       // The qualified name is fixed here from the schema and the already trimmed name; when the
       // schema is null or empty it is just the bare name.
       if (StringUtils.isNotEmpty(_schema))
          _qname = StringUtils.getQualifiedName(_schema, _name,false);
       else
          _qname = _name;       
     }

   public String getSchema()
     {
       return _schema;
     }

   public String getName()
     {
       return _name;
     }
   
   private void setName(String inName)
     {
       // A dotted input keeps only the second segment, so "SCOTT.M1" becomes "M1" and "A.B.C"
       // becomes "B"; null passes through unchanged.
       if (inName != null && inName.contains("."))
          _name = inName.split("\\.")[1];
       else
          _name = inName;
   }   

   public String getPartitionId()
     {
       return _partitionId;
     }

   public void setPartitionId(String inPartitionId)
     {
       // A partition id that StringUtils.isNotEmpty rejects is stored as null, so getPartitionId
       // and isPartitioned always agree.
       _isPartitioned = StringUtils.isNotEmpty(inPartitionId);

       _partitionId = _isPartitioned ? inPartitionId : null;
     }

   public boolean isPartitioned()
     {
       return _isPartitioned;
     }

   public String getQualifiedName()
    {
      return _qname;
    }

   private String            _schema;
   private String            _name;
   private String            _partitionId;
   private String            _qname;
   private boolean           _isPartitioned;

}
