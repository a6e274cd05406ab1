package Iota.util.grammar;

/**
 * One token from Yylex: its number, as Parse matches it, and the text it was read from.
 */
public class Yytoken {
  public int index;
  public String text;
  
  public Yytoken(int index, String text){
    this.index = index;
    this.text = text;
  }
  
  public String toString(){
    return "\"" + text + "\" <" + index + ">";
  }
}
