package Iota.util.grammar;

import java.util.HashMap;
import java.util.Map;

/**
 * Numbers names in the order they are first inserted, from 0.
 */
public class IntMap {
  Map map;
  
  public IntMap(){
    map = new HashMap();
  }
  
  /**
   * Gives a new name the next index; a known name keeps the index it has.
   */
  public int insert(String name){
    Integer ret = (Integer)map.get(name);
    if(ret == null){
      ret = Integer.valueOf(map.size());
      map.put(name, ret);
    }
    return ret.intValue();
  }
  
  /**
   * Returns -1 for a name never inserted.
   */
  public int lookup(String name){
    Integer ret = (Integer)map.get(name);
    if(ret == null)
      return -1;
    return ret.intValue();
  }
}
