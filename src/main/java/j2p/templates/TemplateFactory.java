package j2p.templates;

/**
 * 
 * Factory for templates.
 *
 */
public class TemplateFactory {
  
	/**
	 * 
	 * Return a concrete template.
	 *
	 */
   public static Template getTemplate(int template_type) {
	   // template_type is ignored; only the standard template exists.
	   return new StandardClassTemplate();
   }
	
}
