/* The lexer that Parse reads its tokens from; JFlex generates Yylex from it. */
package Iota.util.grammar;

%%

%line

%{
  public Yylex(java.io.InputStream in){
    this(new java.io.InputStreamReader(in));
  }
  
  /**
   * The line of the current token, counted from 1.
   */
  public int yyline(){
    return yyline + 1;
  }
%}

%%

"->"                    { return new Yytoken(257, yytext()); }
[A-Za-z_][A-Za-z0-9_]*  { return new Yytoken(258, yytext()); }
"["                     { return new Yytoken(259, yytext()); }
"("                     { return new Yytoken(260, yytext()); }
"|"                     { return new Yytoken(261, yytext()); }
"+"                     { return new Yytoken(262, yytext()); }
"]"                     { return new Yytoken(263, yytext()); }
")"                     { return new Yytoken(264, yytext()); }
";"                     { return new Yytoken(265, yytext()); }
"%"                     { return new Yytoken(266, yytext()); }
"%start"                { return new Yytoken(267, yytext()); }
"%token"                { return new Yytoken(268, yytext()); }
"*"                     { return new Yytoken(269, yytext()); }
\s+                     { }
/* Any other character: a token that no rule of Parse expects. */
[^]                     { return new Yytoken(0, yytext()); }
