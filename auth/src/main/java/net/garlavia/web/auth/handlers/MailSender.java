/*
 * Sends one HTML email as a Runnable, so the sending can run on another thread; failures are
 * logged rather than thrown.
 */
package net.garlavia.web.auth.handlers;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class MailSender implements Runnable {

    static final Log logger = LogFactory.getLog(MailSender.class);

    private String from;
    private String systemName;
    private String username;
    private String body;
    private String subject;
    private String to;
    /**
     * Mail session settings passed to Session.getDefaultInstance.
     */
    private Properties properties;

    public void run() {
        try {
            Authenticator a = null;
            // Authenticator only when a username is configured
            if (username != null) {
                a = new Authenticator() {
                };
            }
            // getDefaultInstance returns the JVM-wide default session, which is created from the
            // properties of the first call that makes it.
            Session session = Session.getDefaultInstance(properties, a);
            MimeMessage message = new MimeMessage(session);
            message.setContent(body, "text/html");
            logger.trace("message content: " + body);
            // systemName is shown as the sender's display name.
            message.setFrom(new InternetAddress(from, systemName));
            message.addRecipient(Message.RecipientType.TO, new InternetAddress(to));
            message.setSubject(subject);
            Transport.send(message);
        } catch (Exception e) {
            // Any failure, including an invalid address, is only logged, since run cannot throw
            // checked exceptions.
            logger.error("Error sending email", e);
        }
    }
    

    /**
     * Only stores the values; nothing is sent until run is called.
     */
    public MailSender(
            String from,
            String systemName,
            String username,
            String body,
            String subject,
            String to,
            Properties properties) {
        super();
        this.from = from;
        this.systemName = systemName;
        this.username = username;
        this.body = body;
        this.subject = subject;
        this.to = to;
        this.properties = properties;
    }
    
    
    
}
