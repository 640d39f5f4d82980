/*
 * Gives every DAO the same persistence calls for one entity type. The constructor reads the entity
 * class once from the concrete subclass's first type argument. After injection, init pairs that
 * class with the EntityManager in a Spring Data repository, which serves the Specification finds.
 * The other methods call the EntityManager directly.
 */
package com.obroro.appsentinela.DAO;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.Optional;

import javax.annotation.PostConstruct;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.support.SimpleJpaRepository;

/**
 * Base of every DAO: CRUD through the EntityManager, and Specification queries through a Spring
 * Data repository built for the entity class named by the subclass's type arguments. Transactions
 * come from the services.
 */
public abstract class JBaseDAO<T, ID extends Serializable> {

    private final Class<T> entityClass;

    @PersistenceContext
    private EntityManager entityManager;

    private SimpleJpaRepository<T, ID> repository;

    @SuppressWarnings("unchecked")
    protected JBaseDAO() {
        // This works only when the concrete DAO extends JBaseDAO directly with real type
        // arguments; a raw or deeper subclass makes the cast fail at construction.
        this.entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    @PostConstruct
    private void init() {
        // This runs after the EntityManager is injected. The Specification methods depend on it,
        // since repository stays null until then.
        repository = new SimpleJpaRepository<>(entityClass, entityManager);
    }

    /**
     * Persists a new entity; the generated id is set on the given object.
     */
    public void save(T entity) {
        entityManager.persist(entity);
    }

    public void update(T entity) {
        // merge returns a managed copy, which is dropped here; the argument stays detached, so
        // later changes to it are not saved.
        entityManager.merge(entity);
    }

    public void delete(ID id) {
        // An id with no row makes find return null, which remove rejects with an exception.
        entityManager.remove(entityManager.find(entityClass, id));
    }

    public T findById(ID id) {
        return entityManager.find(entityClass, id);
    }

    public List<T> findAll() {
        // The JPQL entity name is the simple class name, which holds while @Entity gives no other
        // name.
        return entityManager.createQuery("FROM " + entityClass.getSimpleName(), entityClass).getResultList();
    }

    public List<T> findAll(Specification<T> spec, Sort sort) {
        return repository.findAll(spec, sort);
    }

    public Page<T> findAll(Specification<T> spec, Pageable pageable) {
        return repository.findAll(spec, pageable);
    }

    public Optional<T> findOne(Specification<T> spec) {
        return repository.findOne(spec);
    }

    /**
     * Runs a JPQL query whose positional parameters ?1, ?2... take the given values in order.
     */
    protected List<T> createQuery(String jpql, Object... parameters) {
        TypedQuery<T> query = entityManager.createQuery(jpql, entityClass);
        for (int i = 0; i < parameters.length; i++) {
            // JPQL positions start at 1: createQuery("... a = ?1 and b = ?2", 5, "x") binds 5 to
            // ?1 and "x" to ?2.
            query.setParameter(i + 1, parameters[i]);
        }
        return query.getResultList();
    }
}
