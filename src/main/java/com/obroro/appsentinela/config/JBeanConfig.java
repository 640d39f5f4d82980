/*
 * Sets up the application's shared Spring beans: a BCrypt password encoder, a
 * SimpleAsyncTaskExecutor, and singletons for an EventListenerList, JPropertiesIsion and
 * JMaskValidator. Two CommandLineRunner beans run once Spring Boot has started. Each one hands an
 * injected background job, process or accountCode, to the executor, so each job runs on its own
 * thread and startup is not blocked.
 */
package com.obroro.appsentinela.config;

import com.obroro.appsentinela.ision.JPropertiesIsion;
import com.obroro.appsentinela.ision.callprocess.JProcess;
import com.obroro.appsentinela.ision.callprocess.JProcessAccountCode;
import com.obroro.appsentinela.validator.JMaskValidator;

import javax.swing.event.EventListenerList;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.CommandLineRunner;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.task.SimpleAsyncTaskExecutor;
import org.springframework.core.task.TaskExecutor;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;

@Configuration
public class JBeanConfig {

    /**
     * The job is field-injected here and used by a runner below. TaskExecutor.execute takes a
     * Runnable, so this type must be one.
     */
    @Autowired
    JProcess process;

    @Autowired
    JProcessAccountCode accountCode;

    @Bean
    public PasswordEncoder passwordEncoder() {
        return new BCryptPasswordEncoder();
    }

    @Bean
    public TaskExecutor taskExecutor() {
        // SimpleAsyncTaskExecutor starts a new thread for each task and keeps no pool, so each of
        // the two runners gets a separate thread.
        return new SimpleAsyncTaskExecutor();
    }

    @Bean
    public CommandLineRunner schedulingRunnerProcess(final TaskExecutor executor) {
        return new CommandLineRunner() {
            @Override
            public void run(String... args) throws Exception {
                executor.execute(process);
            }
        };
    }

    @Bean
    public CommandLineRunner schedulingRunnerAccountCode(final TaskExecutor executor) {
        return new CommandLineRunner() {
            @Override
            public void run(String... args) throws Exception {
                executor.execute(accountCode);
            }
        };
    }

    /**
     * One shared listener list for every bean that injects it.
     */
    @Bean
    public EventListenerList eventListenerList(){
        return new EventListenerList();
    }

    @Bean
    public JPropertiesIsion propertiesIsion(){
        return new JPropertiesIsion();
    }

    @Bean
    public JMaskValidator maskValidator(){
        return new JMaskValidator();
    }
}
