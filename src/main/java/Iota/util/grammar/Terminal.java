/*
 * Grammar symbol whose equality also requires the other object to be a Terminal.
 */
package Iota.util.grammar;

public class Terminal extends Symbol {
  
  public Terminal(String name, int index){
    super(name, index);
  }
  
  public boolean equals(Object o){
    return (o instanceof Terminal && super.equals(o));
  }
    
}
