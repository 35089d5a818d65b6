/*
 * Gives association-rule screens string keys and static lookups for localized text, images, icons,
 * integers and formatted messages. Every lookup goes through one shared instance that is built
 * once with the bundle name in BUNDLE_NAME and this class's loader. Each static method forwards
 * the key to an inherited method of that instance, so callers never create the class. The key
 * constants exist to be passed to these methods. The instance holds all lookup state.
 */
package oracle.dmt.dataminer.core.utils.res;

import java.awt.Image;
import java.util.ResourceBundle;

import javax.swing.Icon;

import oracle.dbtools.raptor.utils.MessagesBase;

public class ARLrb extends MessagesBase 
{                                                                            
                                                                             
  /**
   * The value of each key constant is the same text as its field name, so that text must match a
   * key in the bundle.
   */
  public static final String CONSEQUENT = "CONSEQUENT";
  public static final String SUPPORT_COUNT = "SUPPORT_COUNT";
  public static final String CONFIDENCE_PERCENT = "CONFIDENCE_PERCENT";
  public static final String AGGREGATE_FOR_CONSEQUENT = "AGGREGATE_FOR_CONSEQUENT";
  public static final String AGGREGATE_FOR_CONSEQUENT_AVG = "AGGREGATE_FOR_CONSEQUENT_AVG";
  public static final String AGGREGATE_FOR_CONSEQUENT_ITEMSET_AVG = "AGGREGATE_FOR_CONSEQUENT_ITEMSET_AVG";
  public static final String ITEMSETS = "ITEMSETS";
  public static final String RULES_FILTER_FILTER_FOR = "RULES_FILTER_FILTER_FOR";
  public static final String RULES_FILTER_TYPE = "RULES_FILTER_TYPE";
  public static final String RULES_FILTER_FILTER_ON = "RULES_FILTER_FILTER_ON";
  public static final String AGGREGATE_FOR_ANTECEDENT_ITEMSET = "AGGREGATE_FOR_ANTECEDENT_ITEMSET";
  public static final String SUPPORT = "SUPPORT";
  public static final String AGGREGATE_FOR_CONSEQUENT_ITEMSET = "AGGREGATE_FOR_CONSEQUENT_ITEMSET";
  public static final String AGGREGATE_FOR_ANTECEDENT = "AGGREGATE_FOR_ANTECEDENT";
  public static final String RULE = "RULE";
  public static final String CONFIDENCE = "CONFIDENCE";
  public static final String ITEMSET = "ITEMSET";
  public static final String ITEM_EXCLUDE = "ITEM_EXCLUDE";
  public static final String ITEM_INCLUDE = "ITEM_INCLUDE";
  public static final String AGGREGATE_FOR_RULE_AVG = "AGGREGATE_FOR_RULE_AVG";
  public static final String CONSEQUENT_SUPPORT_PERCENT = "CONSEQUENT_SUPPORT_PERCENT";
  public static final String LIFT = "LIFT";
  public static final String ITEMS_IN_RULE = "ITEMS_IN_RULE";
  public static final String AGGREGATE_FOR_ANTECEDENT_ITEMSET_AVG = "AGGREGATE_FOR_ANTECEDENT_ITEMSET_AVG";
  public static final String ANTECEDENT = "ANTECEDENT";
  public static final String AGGREGATE_FOR_ANTECEDENT_AVG = "AGGREGATE_FOR_ANTECEDENT_AVG";
  public static final String AGGREGATE_FOR_RULE = "AGGREGATE_FOR_RULE";
  public static final String REV_CONFIDENCE = "REV_CONFIDENCE";
  public static final String ANTECENT_SUPPORT_PERCENT = "ANTECENT_SUPPORT_PERCENT";
  public static final String SUPPORT_PERCENT = "SUPPORT_PERCENT";
  public static final String RULES = "RULES";
  public static final String ITEMSETS_ITEMS = "ITEMSETS_ITEMS";
  public static final String RULES_FILTER_VALUE = "RULES_FILTER_VALUE";

  /**
   * This base name is passed to the superclass and is the same string as this class's fully
   * qualified name.
   */
  private static final String BUNDLE_NAME = "oracle.dmt.dataminer.core.utils.res.ARLrb"; //$NON-NLS-1$


  /**
   * The instance is created eagerly when the class initializes, so it exists before any static
   * accessor can run; the private constructor keeps it the only instance.
   */
  private static final ARLrb INSTANCE = new ARLrb();

  private ARLrb()
  {                                                                  
    // The loader given is the one that loaded ARLrb, not one taken from the calling code.
    super(BUNDLE_NAME, ARLrb.class.getClassLoader());                    
  }

  // retrieve the bundle
  public static ResourceBundle getBundle()  
  {                                                                          
    // Hands out the bundle held by the shared instance, for callers that need the ResourceBundle
    // itself rather than single looked-up values.
    return INSTANCE.getResourceBundle();                                         
  } 

  public static String getString(String key)
  {                                                                   
    return INSTANCE.getStringImpl(key);                              
  } 

  public static String get(String key)
  {                                                                   
    // This is an alias with the same result as getString for the same key.
    return getString(key);
  } 

  public static Image getImage(String key)
  {                                                                    
    return INSTANCE.getImageImpl(key);                               
  } 

  public static String format(String key, Object... arguments)
  {                                                         
    // The varargs are passed on as an Object array, and when no arguments are given, formatImpl
    // gets an empty array.
    return INSTANCE.formatImpl(key, arguments);                      
  }            

  public static Icon getIcon(String key)
  {                                                                      
    return INSTANCE.getIconImpl(key);                                
  } 

  public static Integer getInteger(String key)
  {                                                                       
    return INSTANCE.getIntegerImpl(key);                             
  } 

}
